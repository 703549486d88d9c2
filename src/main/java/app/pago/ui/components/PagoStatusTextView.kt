/*
 * Styles a text label as a status badge, taking its text style, background, corner radius, border
 * and optional dropdown arrow from an entry in PagoUiConfigurator's statusLabels map. The XML
 * attributes give the entry key and an all-caps flag at construction, with defaults of
 * "normalState" and false. setStatusStyle can be called again later to restyle the label.
 */
package app.pago.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import app.pago.ui.PagoException
import app.pago.ui.R
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.config.models.PagoStatusLabelStyle
import app.pago.ui.constants.STATUS_LABEL_DEFAULT_DRAWABLE_PADDING
import app.pago.ui.getFromDpToPx
import app.pago.ui.getLabelColor
import app.pago.ui.setBackground
import app.pago.ui.setDrawable
import app.pago.ui.setTextStyle
import java.util.NoSuchElementException

/**
 * @suppress
 */
class PagoStatusTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // With null attrs, both reads return their defaults, so the "normalState" entry must exist
        // in the configuration.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagoStatusTextView, 0, 0)
        setStatusStyle(
            typedArray.getString(R.styleable.PagoStatusTextView_pago_status_style) ?: "normalState",
            typedArray.getBoolean(R.styleable.PagoStatusTextView_pago_all_caps, false)
        )
        typedArray.recycle()
    }

    /**
     * isAllCaps uppercases only the text present at call time; text set afterwards stays as given,
     * and passing false does not restore earlier casing.
     */
    fun setStatusStyle(statusStyleKey: String, isAllCaps: Boolean) {
        val statusLabelStyle = getStatusStyle(statusStyleKey)

        setTextStyle(statusLabelStyle.textStyle)

        // Only the "editableState" key gets a right arrow, tinted with the label's text color and
        // padded by a dp constant converted to pixels.
        if (statusStyleKey == "editableState") {
            setDrawable(right = R.drawable.pago_ic_arrow_dropdown)
            TextViewCompat.setCompoundDrawableTintList(
                this,
                ColorStateList.valueOf(statusLabelStyle.textStyle.getLabelColor())
            )
            compoundDrawablePadding = STATUS_LABEL_DEFAULT_DRAWABLE_PADDING.getFromDpToPx()
        } else {
            // Clears any arrow left from a previous editableState call.
            setDrawable(right = null)
        }

        setBackground(
            backgroundColor = statusLabelStyle.backgroundColor,
            cornerRadius = statusLabelStyle.cornerRadius,
            border = statusLabelStyle.border
        )
        if (isAllCaps) {
            text = text.toString().uppercase()
        }
    }

    private fun getStatusStyle(statusStyleKey: String): PagoStatusLabelStyle {
        val statusLabels = PagoUiConfigurator.configValue.statusLabels
        try {
            // getValue throws NoSuchElementException for an absent key; it is rethrown as
            // PagoException with the original as cause.
            return statusLabels.getValue(statusStyleKey)
        } catch (e: NoSuchElementException) {
            throw PagoException(
                "The status label style key is missing in the statusLabels map.",
                e
            )
        }
    }
}
