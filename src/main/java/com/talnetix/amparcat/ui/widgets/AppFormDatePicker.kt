/*
 * A form field with a label and a date box; releasing a touch on the box opens a platform
 * DatePickerDialog seeded from the current date, or from now if none is set. Picking a day writes
 * it into date through the dialog callback, and updateUI redraws the box text. The optional
 * Listener hears about each opening before the dialog is built. maxDate, set directly or through
 * setMaxCurrentDay, caps the selectable days of every dialog opened afterwards.
 */
package com.talnetix.amparcat.ui.widgets

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.AppFormDatePickerBinding
import com.talnetix.amparcat.utils.DateUtils
import com.talnetix.amparcat.utils.FormatUtils
import java.util.Calendar
import java.util.Date

class AppFormDatePicker
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    // Only the dialog callback assigns this, so it stays null until the user picks a day.
    var date: Date? = null
        private set
    private val binding: AppFormDatePickerBinding
    var maxDate: Date? = null
    var listener: Listener? = null

    init {
        var labelText: String? = null
        var hintText: String? = null

        context.theme.obtainStyledAttributes(attrs, R.styleable.AppFormDatePicker, 0, 0)
            .apply {
                try {
                    labelText = this.getString(R.styleable.AppFormDatePicker_labelText)
                    hintText = this.getString(R.styleable.AppFormDatePicker_hintText)
                } finally {
                    recycle()
                }
            }

        AppFormDatePickerBinding.inflate(LayoutInflater.from(context), this, true).also {
            binding = it
        }

        binding.apply {
            inputLabel.text = labelText
            inputDateValue.hint = hintText
            // Returning true on ACTION_UP consumes the release, so the field's own handling does
            // not run for it; other actions return false and reach the EditText as usual. Each
            // release builds and shows a new dialog.
            inputDateValue.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        // Called before maxDate is read below, so a listener that changes maxDate
                        // affects this same dialog.
                        listener?.datePickerDialogWillOpen(this@AppFormDatePicker)

                        // Only year, month and day are overwritten later, so the time of day of
                        // the existing date, or of now, is carried into the picked value.
                        val date = this@AppFormDatePicker.date ?: Date()
                        val cal = Calendar.getInstance()
                        cal.time = date

                        val datePicker =
                            DatePickerDialog (
                                context,
                                android.R.style.Theme_DeviceDefault_Light_Dialog_Alert,
                                { _, year, month, day ->
                                    cal.set(Calendar.YEAR, year)
                                    // Calendar.MONTH and the dialog both count months from 0
                                    // (January is 0), so the picked month is stored unchanged.
                                    cal.set(Calendar.MONTH, month)
                                    cal.set(Calendar.DAY_OF_MONTH, day)
                                    this@AppFormDatePicker.date = cal.time
                                    updateUI()
                                },
                                cal.get(Calendar.YEAR),
                                cal.get(Calendar.MONTH),
                                cal.get(Calendar.DAY_OF_MONTH)
                            )

                        // DatePicker.maxDate takes epoch milliseconds, which Date.time gives
                        // directly; with maxDate null the picker keeps its default bound.
                        maxDate?.time?.let {
                            datePicker.datePicker.maxDate = it
                        }
                        datePicker.show()
                        // The dialog window is used only after show() has run, and wrap_content
                        // sizes it to its content.
                        datePicker.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        true
                    }

                    else -> false
                }
            }
        }
    }

    // Only stores the bound; it is read on the next tap, so a dialog that is already open is not
    // changed.
    fun setMaxCurrentDay() {
        maxDate = DateUtils.getCurrentDay()
    }

    // A null date empties the box instead of leaving older text in it.
    private fun updateUI() {
        binding.inputDateValue.setText(
            date?.let { FormatUtils.formatDateToDay(it) } ?: ""
        )
    }

    // ViewGroup.setEnabled does not cascade to children, so the inner field is toggled here.
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.inputDateValue.isEnabled = enabled
    }

    interface Listener {
        fun datePickerDialogWillOpen(picker: AppFormDatePicker)
    }
}
