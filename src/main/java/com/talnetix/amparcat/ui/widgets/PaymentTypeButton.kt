/*
 * Builds a styled payment option button from XML attributes: style picks one of two colour
 * schemes, and the icon, tint and title are optional. Clicks go to a listener stored by the
 * overridden setOnClickListener. Touch events are mirrored onto a shadow view so both react
 * together.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.PaymentTypeButtonBinding
import java.util.Locale

class PaymentTypeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private val binding : PaymentTypeButtonBinding
    private var clickListener: View.OnClickListener? = null

    init {

        var style : Int = 0
        var title : String? = null
        var image : Int = -1
        var tint : Int = 0

        // Attributes are read by styleable index: 0 is style, 1 icon, 2 tint and 3 title. The
        // defaults -1 and 0 mark an icon or tint as absent.
        context.theme.obtainStyledAttributes(attrs, R.styleable.PaymentTypeButton, 0, 0).apply {
            try {
                style = getInteger(0, 0)
                title = getString(3)
                image = getResourceId(1, -1)
                tint = getColor(2, 0)
            } finally {
                recycle()
            }
        }

        binding = PaymentTypeButtonBinding.inflate(LayoutInflater.from(context), this, true)

        // Resource ids are positive, so the -1 default skips setting an icon.
        if (image > 0) {
            binding.buttonIcon.setImageResource(image)
        }

        // A tint of 0 counts as unset, so a fully transparent black tint is never applied.
        // MULTIPLY darkens the icon by the tint colour.
        if (tint != 0) {
           binding.buttonIcon.setColorFilter(tint, PorterDuff.Mode.MULTIPLY)
        }

        // Style 0 gives the white background with blue text; any other value gives the blue
        // background with white text.
        binding.button.setBackgroundResource(if (style == 0) R.drawable.btn_white_rounded_corners_bg else R.drawable.btn_cost_blue_rounded_corners_bg)

        setTitle(title)

        binding.buttonTitle.setTextColor(ResourcesCompat.getColor(resources, if (style == 0) R.color.blue_text else R.color.white, null))

        binding.button.setOnClickListener {
            clickListener?.onClick(it)
        }

        // Each event is fed to the button and the shadow view by hand. The shadow view's result,
        // true because it is clickable, consumes the event so the button does not process it a
        // second time.
        binding.button.setOnTouchListener { _, event ->
            binding.button.onTouchEvent(event)
            binding.shadowView.onTouchEvent(event)
        }

        binding.shadowView.setOnClickListener {
            // No-op listener that keeps the shadow view clickable
        }
    }

    fun setTitle(title: String?) {
        // Titles are upper-cased with Locale.ROOT so the result does not depend on the device
        // language. A null title clears the text.
        binding.buttonTitle.text = title?.toUpperCase(Locale.ROOT)
    }

    fun setTitle(titleResId: Int) {
        val title = context.getString(titleResId)
        setTitle(title)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }
}
