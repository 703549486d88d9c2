/*
 * Builds and shows AlertDialog-based dialogs from many optional, overlapping parameters, taking
 * the first non-null value of each group of alternatives. The private text helper turns each value
 * into a string: it reads an Int as a string resource and anything else through toString.
 * AlertButton uses the same helper for its labels. The date-time picker chains the date picker
 * into a time picker and clamps the result to a minimum. The web popup returns its dialog so
 * callers can attach a dismiss listener.
 */
package com.talnetix.amparcat.utils

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import com.talnetix.amparcat.R
import java.util.Calendar
import java.util.Date

/**
 * The app's dialogs (alerts, date and time pickers, web page popup) and keyboard hiding. Texts may be given as
 * strings or string resource ids.
 */
object UIUtil {

    enum class DialogTheme { Green, Violet }

    /** A dialog button: its text (string or string resource) and what it does when pressed. */
    class AlertButton(
            val text: Any? = null,
            val negative: String? = null,
            val name: Int? = null,
            val buttonTextResId: Int? = null,
            val buttonDrawableResId: Int? = null,
            val onClick: (() -> Unit)? = null,
            val onPressed: (() -> Unit)? = null,
            val listener: (() -> Unit)? = null,
            val action: (() -> Unit)? = null
    ) {
        /**
         * The label comes from text, then negative, name and buttonTextResId, in that order. An
         * Int among them is read as a string resource. With none set, the label is the OK string,
         * as for showSimpleAppAlert's button.
         */
        fun label(context: Context): String = text(context, text ?: negative ?: name ?: buttonTextResId) ?: context.getString(R.string.ok)

        fun run() {
            // Every callback that is set runs, in this order, not just the first.
            onClick?.invoke(); onPressed?.invoke(); listener?.invoke(); action?.invoke()
        }
    }

    /**
     * Any Int is taken as a resource id, so a plain number given as text is looked up as a
     * resource instead of being shown.
     */
    private fun text(context: Context, value: Any?): String? = when (value) {
        is Int -> context.getString(value)
        null -> null
        else -> value.toString()
    }

    /**
     * Shows an alert: a title, a message (content; isHtml renders it as HTML), optional extra text (moreInfo) and up
     * to two buttons. A positive button under any of its names (positiveButton, confirmationButton, ok, topButton,
     * onSelectedButtons); a negative one (negativeButton, cancelButton). Without buttons an OK button closes it.
     */
    @JvmStatic
    fun showAppAlert(
            context: Context?,
            title: Any? = null,
            titleRes: Int? = null,
            titleResId: Int? = null,
            message: Any? = null,
            content: Any? = null,
            textResId: Int? = null,
            moreInfo: String? = null,
            textSizeResId: Int? = null,
            messageTextSizeRes: Int? = null,
            contentTextSizeResId: Int? = null,
            messageSize: Int? = null,
            messageFontRes: Int? = null,
            contentFontResId: Int? = null,
            messageFont: Int? = null,
            messageAlignment: Int? = null,
            centerContent: Boolean = false,
            isHtml: Boolean = false,
            cancelable: Boolean = true,
            positiveButton: AlertButton? = null,
            confirmationButton: AlertButton? = null,
            ok: AlertButton? = null,
            topButton: AlertButton? = null,
            onSelectedButtons: AlertButton? = null,
            negativeButton: AlertButton? = null,
            cancelButton: AlertButton? = null
    ): Dialog? {
        context ?: return null
        // A finishing or destroyed activity gets no dialog, and the caller gets null, because the
        // activity's window is going away.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return null
        val builder = AlertDialog.Builder(context).setCancelable(cancelable)
        text(context, title ?: titleRes ?: titleResId)?.let { builder.setTitle(it) }
        var body = text(context, message ?: content ?: textResId)
        // moreInfo follows the message after a blank line; without a message, moreInfo alone
        // becomes the whole message.
        if (moreInfo != null) body = if (body == null) moreInfo else "$body\n\n$moreInfo"
        body?.let { builder.setMessage(if (isHtml) HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) else it) }
        // Only the first non-null positive alternative is used and later ones are ignored; the
        // negative pair works the same way.
        val positive = positiveButton ?: confirmationButton ?: ok ?: topButton ?: onSelectedButtons
        val negative = negativeButton ?: cancelButton
        if (positive != null) builder.setPositiveButton(positive.label(context)) { _, _ -> positive.run() }
        if (negative != null) builder.setNegativeButton(negative.label(context)) { _, _ -> negative.run() }
        // With neither button, the default OK has no listener, so pressing it only dismisses the
        // dialog.
        if (positive == null && negative == null) builder.setPositiveButton(R.string.ok, null)
        val dialog = builder.show()
        // This runs after show because an AlertDialog's message view exists only once the dialog
        // has been created.
        if (centerContent || messageAlignment == 2) dialog.findViewById<TextView>(android.R.id.message)?.gravity = Gravity.CENTER
        return dialog
    }

    /** An alert with one message and an OK button. */
    @JvmStatic
    @JvmOverloads
    fun showSimpleAppAlert(context: Context?, message: String?, buttonDrawableResId: Int? = null, onDismiss: (() -> Unit)? = null): Dialog? =
            showAppAlert(context, message = message, positiveButton = AlertButton(buttonDrawableResId = buttonDrawableResId, action = onDismiss))

    /** Explains free parking; onAccept when the user goes on, onCancel otherwise. */
    @JvmStatic
    fun showFreeParkingInfo(activity: Activity?, onAccept: () -> Unit, onCancel: () -> Unit): Dialog? {
        activity ?: return null
        // The two buttons and a cancel by back or outside touch each end in exactly one of the two
        // callbacks.
        return AlertDialog.Builder(activity)
                .setTitle(R.string.free_parking_title)
                .setMessage(R.string.free_parking_info)
                .setPositiveButton(R.string.ok) { _, _ -> onAccept() }
                .setNegativeButton(R.string.cancel) { _, _ -> onCancel() }
                .setOnCancelListener { onCancel() }
                .show()
    }

    /** Shows a web page in a popup. */
    @JvmStatic
    @JvmOverloads
    fun showWebViewAlert(context: Context?, url: String, title: String? = null): Dialog? {
        context ?: return null
        val webView = WebView(context)
        // The page starts loading before the dialog is shown; the dialog's OK button only
        // dismisses it.
        webView.loadUrl(url)
        val builder = AlertDialog.Builder(context).setView(webView).setPositiveButton(R.string.ok, null)
        title?.let { builder.setTitle(it) }
        // AppUpdateHelper attaches its dismiss listeners to the dialog returned here.
        return builder.show()
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        // The window token comes from the focused view, so with no focused view nothing is hidden.
        val view = activity?.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** A date picker between minDate and maxDate; onDateChange gets the chosen day (time of initialDate kept). */
    @JvmStatic
    fun openDatePicker(context: Context, initialDate: Date, minDate: Date?, maxDate: Date?, titleResId: Int,
                       theme: DialogTheme = DialogTheme.Green, onDismiss: (() -> Unit)? = null, onDateChange: (Date) -> Unit): Dialog {
        val c = Calendar.getInstance().apply { time = initialDate }
        val dialog = DatePickerDialog(context, { _, y, m, d ->
            c.set(y, m, d)
            onDateChange(c.time)
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        // The limits are handed to the picker in epoch milliseconds and restrict which days can be
        // picked.
        minDate?.let { dialog.datePicker.minDate = it.time }
        maxDate?.let { dialog.datePicker.maxDate = it.time }
        dialog.setTitle(titleResId)
        // This also runs after a date is set, because the dialog closes then too.
        dialog.setOnDismissListener { onDismiss?.invoke() }
        dialog.show()
        return dialog
    }

    /** A date picker, then (withTime) a time picker; onDateChange gets the chosen moment, not before minDate. */
    @JvmStatic
    fun openDateTimePicker(context: Context?, date: Date, minDate: Date?, titleResId: Int, timeTitleResId: Int? = null,
                           theme: DialogTheme = DialogTheme.Green, withTime: Boolean = true, onDateChange: (Date) -> Unit) {
        context ?: return
        openDatePicker(context, date, minDate, null, titleResId, theme) { day ->
            if (!withTime) return@openDatePicker onDateChange(if (minDate != null && day.before(minDate)) minDate else day)
            val c = Calendar.getInstance().apply { time = day }
            // The time picker opens at the chosen day's hour and minute, in 24-hour mode.
            val timeDialog = TimePickerDialog(context, { _, h, min ->
                c.set(Calendar.HOUR_OF_DAY, h); c.set(Calendar.MINUTE, min)
                // The combined moment is clamped the same way, so the result is never before
                // minDate.
                onDateChange(if (minDate != null && c.time.before(minDate)) minDate else c.time)
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true)
            timeTitleResId?.let { timeDialog.setTitle(it) }
            timeDialog.show()
        }
    }
}
