/*
 * Holds the date bounds, display format and currently picked day for a date field, and shows an
 * Android DatePickerDialog limited by those bounds. The string setters for the bounds parse with
 * the current format, so setDateFormat has to run before them when the format differs from the
 * default. A day chosen in the dialog becomes a midnight-GMT timestamp. That timestamp goes
 * through setCurrentlyPickedDate, which formats the text for the caller's callback, and then to
 * afterDateChangeListener. isDatePickerDialogShown follows the dialog's show and dismiss events.
 */
package app.pago.ui.components.base

import android.app.DatePickerDialog
import android.content.Context
import app.pago.ui.PagoException
import app.pago.ui.components.PagoCalendar
import app.pago.ui.components.PagoSelectorView.PagoSelectorViewConstants.NO_DATE_BOUND_VALUE
import app.pago.ui.datePickerStyle
import app.pago.ui.utils.dateUtils
import app.pago.ui.utils.parseAsTimestampWithFormat
import java.util.Calendar
import java.util.TimeZone

class PagoCalendarImplementation : PagoCalendar {
    /**
     * The lower bound defaults to the moment the object is created, so earlier days are blocked
     * until a caller changes it.
     */
    private var minDate: Long = System.currentTimeMillis()
    /**
     * NO_DATE_BOUND_VALUE marks a bound as absent; openDatePicker maps it to an open limit before
     * handing it to the picker.
     */
    private var maxDate: Long = NO_DATE_BOUND_VALUE

    private var dateFormat = PagoSelectorViewDateFormat.DD_MMM_YYYY_SPACE_SEPARATOR
    override var afterDateChangeListener: ((Long) -> Unit)? = null

    private var currentPickedDate: Long? = null

    override fun setDateFormat(format: PagoSelectorViewDateFormat) {
        dateFormat = format
    }

    override fun openDatePicker(
        context: Context,
        dateSelected: (String) -> Unit,
    ) {
        // The picked day is stored as midnight GMT, whatever the device zone. The initial day
        // shown is read from pickedCalendar in GMT for a pick, else in the device's default zone.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"))
        val pickedCalendar = if (currentPickedDate != null) {
            Calendar.getInstance(TimeZone.getTimeZone("gmt"))
        } else {
            Calendar.getInstance()
        }

        // With no pick yet, the dialog opens on the lower bound's day.
        pickedCalendar.timeInMillis = currentPickedDate ?: minDate

        val datePickerDialog = DatePickerDialog(
            context,
            datePickerStyle,
            { _, year, month, day ->
                calendar[Calendar.YEAR] = year
                calendar[Calendar.MONTH] = month
                calendar[Calendar.DAY_OF_MONTH] = day
                // Clearing every time field makes the value exactly the start of the chosen day in
                // GMT, so picking the same day always yields the same timestamp.
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0

                // The caller's text callback runs before afterDateChangeListener, and both receive
                // the same midnight value.
                setCurrentlyPickedDate(calendar.timeInMillis, dateSelected)
                afterDateChangeListener?.invoke(calendar.timeInMillis)
            },
            pickedCalendar.get(Calendar.YEAR),
            pickedCalendar.get(Calendar.MONTH),
            pickedCalendar.get(Calendar.DAY_OF_MONTH),
        )
        // The absent-bound marker becomes 0 here, the earliest time the picker accepts.
        datePickerDialog.datePicker.minDate = when (minDate) {
            NO_DATE_BOUND_VALUE -> 0L
            else -> minDate
        }
        // The absent-bound marker becomes Long.MAX_VALUE here, leaving the picker open-ended.
        datePickerDialog.datePicker.maxDate = when (maxDate) {
            NO_DATE_BOUND_VALUE -> Long.MAX_VALUE
            else -> maxDate
        }

        datePickerDialog.setOnShowListener { isDatePickerDialogShown = true }
        datePickerDialog.setOnDismissListener { isDatePickerDialogShown = false }

        datePickerDialog.show()
    }

    fun getMinDate() = minDate

    fun getMaxDate() = maxDate

    @Throws(PagoException::class)
    override fun setMinDate(dateString: String?) {
        minDate =
            when {
                // "none" removes the lower bound, while null resets it to the current time rather
                // than removing it.
                dateString == "none" -> NO_DATE_BOUND_VALUE
                dateString == null -> System.currentTimeMillis()
                else -> dateString.dateUtils.parseDateFromString(dateFormat.format)
            }
    }

    override fun setMinDate(timestamp: Long) {
        minDate = timestamp
    }

    @Throws(PagoException::class)
    override fun setMaxDate(dateString: String?) {
        // For the upper bound, "none" and null both mean no limit.
        maxDate =
            when (dateString) {
                "none", null -> NO_DATE_BOUND_VALUE
                else -> dateString.dateUtils.parseDateFromString(dateFormat.format)
            }
    }

    override fun setMaxDate(timestamp: Long) {
        maxDate = timestamp
    }

    override fun setCurrentlyPickedDate(
        timestamp: Long?,
        dateSelected: ((String) -> Unit)?,
    ) {
        // Null, -1 and 0 all count as no date. They clear the stored pick and report an empty
        // string instead of formatting a timestamp.
        if (timestamp != null && timestamp != -1L && timestamp != 0L) {
            currentPickedDate = timestamp
            dateSelected?.invoke(currentPickedDate!!.parseAsTimestampWithFormat(dateFormat))
        } else {
            currentPickedDate = null
            dateSelected?.invoke("")
        }
    }

    /**
     * Each entry's pattern string is used both to parse bound strings and to format the picked
     * day.
     */
    enum class PagoSelectorViewDateFormat(val format: String) {
        DD_MM_YYYY_DOT_SEPARATOR("dd.MM.yyyy"),
        DD_MMM_YYYY_SPACE_SEPARATOR("dd MMM yyyy"),
    }

    /**
     * Set true by the dialog's show listener and false by its dismiss listener.
     */
    var isDatePickerDialogShown = false
}
