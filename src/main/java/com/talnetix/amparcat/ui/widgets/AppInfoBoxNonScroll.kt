/*
 * Shows an info message beside an icon, taking its first text, icon visibility and text size from
 * XML attributes before it inflates its layout into itself. Afterwards, callers can replace the
 * message with a string resource that has clickable link spans, or with a plain string, and can
 * apply a fixed black-on-white style. Every later method works through the binding built in init.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.AppInfoBoxNonScrollBinding
import com.talnetix.amparcat.utils.ClickSpan

class AppInfoBoxNonScroll @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: AppInfoBoxNonScrollBinding

    init {
        var message: String? = null
        var isIconHidden = false
        var isSmallText = false

        // Attributes are read by index into R.styleable.AppInfoBoxNonScroll, so these indices must
        // match that array's order. A missing attribute falls back to null text or a false flag.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AppInfoBoxNonScroll,
            0, 0
        ).apply {
            try {
                message = getString(1)
                isIconHidden = getBoolean(0, false)
                isSmallText = getBoolean(2, false)
            } finally {
                recycle()
            }
        }

        binding = AppInfoBoxNonScrollBinding.inflate(LayoutInflater.from(context), this, true)

        binding.infoMessage.text = message
        // The float overload of setTextSize uses sp units, so small text is 14sp and normal text
        // is 16sp.
        binding.infoMessage.setTextSize(if (isSmallText) 14F else 16F)
        binding.infoIcon.visibility = if (isIconHidden) View.GONE else View.VISIBLE

        invalidate()
    }

    fun setMessage(
        @StringRes messageResId: Int, links: List<ClickSpan.LinkData> = ArrayList(),
        clickListener: ((ClickSpan.LinkData) -> Unit)? = null
    ) {
        binding.infoMessage.setText(messageResId)
        // Links are attached only after the new text is set. With a null clickListener the spans
        // are still added, but their callback does nothing.
        links.forEach { linkData ->
            ClickSpan.clickify(
                binding.infoMessage,
                linkData.text,
                false,
                linkData.color
            ) {
                clickListener?.invoke(linkData)
            }
        }
    }

    fun setIconClickListener(listener: OnClickListener) {
        binding.infoIcon?.setOnClickListener(listener)
    }

    fun styleForAnon() {
        binding.infoMessage.setTextColor(ContextCompat.getColor(context, R.color.black))
        binding.flLlInfo.setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        val horizontalMargin = context.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
        val verticalMargin = context.resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
        // Only the left, top and right sides take the activity margins; the bottom padding is
        // zero.
        binding.flLlInfo.setPadding(horizontalMargin, verticalMargin, horizontalMargin, 0)
    }

    fun setMessage(message: String) {
        binding.infoMessage.text = message
    }

    fun infoInvalidate() {
        binding.infoMessage?.invalidate()
        invalidate()
    }
}
