/*
 * Form field widget that shows one date, or a start and end date in range mode, in a text input
 * and opens a picker dialog when the input is tapped. Single mode uses a platform DatePickerDialog
 * over one local Date, which setValue fills by parsing backend text and getValue formats back.
 * Range mode opens a Material range picker hosted by the activity's fragment manager, converting
 * between its UTC-midnight selections and local dates; it only feeds the display, since setValue
 * and getValue handle the single date alone. Each dialog result updates the stored dates and then
 * calls updateUI to redraw the text.
 */
package com.talnetix.amparcat.ui.widgets

import android.app.DatePickerDialog
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Pair
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.AppFormDatePickerBinding
import com.talnetix.amparcat.model.DocumentField
import com.talnetix.amparcat.utils.FormatUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * activity may be null: range picking then opens nothing, while single-date picking needs only the
 * context.
 */
class DocumentDatePicker @JvmOverloads constructor(
    context: Context,
    private val activity: AppCompatActivity?,
    override val field: DocumentField,
    val range: Boolean = false,
    val listener: DocumentFieldView.Listener
) : LinearLayout(context, null, 0), DocumentFieldView {

    companion object {
        /**
         * One instance is shared by every picker. setValue parses and getValue formats with it, so
         * both use the backend's date pattern, the same on every device whatever its locale.
         */
        private val backendDateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    }

    private val binding: AppFormDatePickerBinding = AppFormDatePickerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Single-mode value; null means nothing is chosen, and the dialog then opens on the current
     * date.
     */
    private var date: Date? = null
    /**
     * Range bounds are kept as local-midnight dates; the display and the dialog's preselection use
     * them only when both are set.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null

    init {
        binding.inputLabel.setText(field.titleResId)
        // A dialog opens only when the finger lifts, and that event is consumed; other touch
        // events return false and go on to the input's own handling.
        binding.inputDateValue.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Range mode needs an activity's fragment manager to host the Material dialog, so
                // without one the tap is consumed and nothing opens.
                if (this.range) {
                    // date range picker
                    if (activity == null) return@setOnTouchListener true

                    val dialogBuilder = MaterialDatePicker.Builder.dateRangePicker()
                    if (this.startDate != null && this.endDate != null)
                        // The Material picker works in UTC-midnight millis, so the stored local
                        // dates are turned into those same calendar days before preselection.
                        dialogBuilder.setSelection(Pair(localToUtcDay(this.startDate!!), localToUtcDay(this.endDate!!)))
                    val picker = dialogBuilder.build()

                    picker.show(activity.supportFragmentManager, picker.toString())
                    picker.addOnNegativeButtonClickListener {
                        picker.dismiss()
                    }
                    picker.addOnPositiveButtonClickListener {
                        picker.dismiss()

                        // it.first and it.second are UTC-midnight millis; they become local
                        // midnight of the same days.
                        this.startDate = utcDayToLocal(it.first)
                        this.endDate = utcDayToLocal(it.second)
                        updateUI()
                    }
                } else {

                    // With no date set this falls back to now, so the dialog opens on today and
                    // the chosen day keeps the current time of day.
                    val date = this.date ?: Date()

                    val cal = Calendar.getInstance()
                    cal.time = date

                    // Only year, month and day are replaced, so hour, minute and second carry over
                    // from the starting date and show up in getValue's output. Month is 0-based in
                    // both the dialog and Calendar, so it passes through unchanged.
                    val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                        cal.set(Calendar.YEAR, year)
                        cal.set(Calendar.MONTH, monthOfYear)
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)

                        this.date = cal.time
                        updateUI()
                    }
                    val datePickerDialog = DatePickerDialog(
                        context, R.style.DatePickerTheme2, dateSetListener,
                        cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
                    // The window is set up before show: wrapped to its content, centred, with no
                    // horizontal margin.
                    datePickerDialog.getWindow()?.setLayout(
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    datePickerDialog.getWindow()?.setGravity(Gravity.CENTER);
                    val params = datePickerDialog.getWindow()?.attributes;
                    params?.horizontalMargin = 0f;
                    datePickerDialog.getWindow()?.attributes = params;
                    datePickerDialog.show()
                }
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        if (range) {
            binding.inputDateValue.setHint(R.string.date_range_hint)
        } else {
            binding.inputDateValue.setHint(R.string.expiration_date_hint)
        }
    }

    /**
     * Range text is the two days joined by a space and stays empty until both bounds exist; single
     * mode shows the day or nothing. Time of day is never shown.
     */
    internal fun updateUI() {
        if (range) {
            if (startDate != null && endDate != null) {
                binding.inputDateValue.setText("${FormatUtils.formatDateToDay(startDate!!)} ${FormatUtils.formatDateToDay(endDate!!)}")
            } else {
                binding.inputDateValue.setText("")
            }
        } else {
            binding.inputDateValue.setText(if (date != null) FormatUtils.formatDateToDay(date!!) else "")
        }
    }

    override fun enableUI(enable: Boolean) {
        binding.inputDateValue.isEnabled = enable
    }

    /**
     * Only single mode reads the value: null clears the date, text in the backend pattern replaces
     * it, and text that fails to parse is logged and leaves the previous date in place. In range
     * mode the value is ignored and only the display is refreshed.
     */
    override fun setValue(value: String?) {
        if (!range) {
            try {
                date = if (value != null) backendDateFormatter.parse(value) else null
                Log.d("CarDocumentDatePicker", "setValue $value, date=${date?.toString()}")
            } catch (e: ParseException) {
                Log.d("CarDocumentDatePicker", "setValue $value error")
                e.printStackTrace()
            }
        }
        updateUI()
    }

    /**
     * Returns the date in the backend pattern, time of day included, or null when no date is set
     * or the widget is in range mode.
     */
    override fun getValue(): String? {
        if (!range) {
            if (date != null) {
                return backendDateFormatter.format(date!!)
            }
        }
        return null
    }

    /**
     * Copies the UTC calendar day into a cleared local calendar, giving local midnight of that
     * day. Using the millis directly would land on the wrong day west of UTC: at UTC-5, UTC
     * midnight is 19:00 on the previous local day.
     */
    private fun utcDayToLocal(millis: Long): Date {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        utc.timeInMillis = millis
        val local = Calendar.getInstance()
        local.clear()
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
        return local.time
    }

    /**
     * Inverse of utcDayToLocal: takes the date's local calendar day and returns UTC midnight of
     * it, with time of day dropped because clear() zeroes the time fields. At UTC+3, 01:00 local
     * maps to UTC midnight of that same day, not to the previous day its raw millis fall on.
     */
    private fun localToUtcDay(date: Date): Long {
        val local = Calendar.getInstance()
        local.time = date
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        utc.clear()
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
        return utc.timeInMillis
    }

    private inline fun <reified T> Gson.fromJson(json: String): T =
        fromJson(json, object : TypeToken<T>() {}.type)
}
