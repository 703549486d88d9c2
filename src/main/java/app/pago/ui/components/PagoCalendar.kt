package app.pago.ui.components

import android.content.Context
import app.pago.ui.PagoException
import app.pago.ui.components.base.PagoCalendarImplementation

/**
 * The String overloads of setMaxDate and setMinDate are declared to throw PagoException, while the
 * timestamp overloads are not. A null timestamp is accepted when setting the picked date.
 */
interface PagoCalendar {
    /**
     * Grab new changed date after one dismissed
     */
    var afterDateChangeListener: ((newDate: Long) -> Unit)?

    /***
     * Changes component date
     */
    fun setCurrentlyPickedDate(
        timestamp: Long?,
        dateSelected: ((newPickedDate: String) -> Unit)? = null
    )

    /***
     * Sets max date for this component
     */
    @Throws(PagoException::class)
    fun setMaxDate(dateString: String?)

    /***
     * Sets minimum date for this component
     */
    @Throws(PagoException::class)
    fun setMinDate(dateString: String?)

    /***
     * Sets max date for this component
     */
    fun setMaxDate(timestamp: Long)

    /***
     * Sets minimum date for this component
     */
    fun setMinDate(timestamp: Long)


    /**
     * Opens dialog picker
     */
    fun openDatePicker(context: Context, dateSelected: (date: String) -> Unit)

    /**
     * Set the current format of the view
     */
    fun setDateFormat(format: PagoCalendarImplementation.PagoSelectorViewDateFormat)
}
