/*
 * A row button whose title and optional icon come from XML attributes. Clicks go through the
 * inflated root: setOnClickListener only stores the listener, and the root's handler forwards each
 * click to whatever listener is stored at that moment.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.AppHorizontalButtonBinding

/**
 * App Horizontal Button is a button with an optional icon and a title.
 */
class AppHorizontalButton
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: AppHorizontalButtonBinding
    private var clickListener: OnClickListener? = null

    init {
        var title: String? = null
        // -1 marks an absent icon, since getResourceId returns this default when the attribute is
        // missing; the check below hides the icon for any value not above 0.
        var iconRes: Int = -1

        context.theme.obtainStyledAttributes(attrs, R.styleable.AppHorizontalButton, 0, 0)
            .apply {
                try {
                    title = getString(R.styleable.AppHorizontalButton_title)
                    iconRes = getResourceId(R.styleable.AppHorizontalButton_drawableRes, -1)
                } finally {
                    recycle()
                }
            }

        AppHorizontalButtonBinding.inflate(LayoutInflater.from(context), this, true).also {
            binding = it
        }

        if (iconRes > 0) {
            binding.buttonIcon.setImageResource(iconRes)
        } else {
            binding.buttonIcon.visibility = GONE
        }
        binding.buttonTitle.text = title

        // Reads clickListener on each click instead of capturing it, so a listener set after init
        // still works, and null makes clicks do nothing.
        binding.root.setOnClickListener { clickListener?.onClick(it) }
    }

    // Does not call super, so the listener is never attached to this LinearLayout itself.
    override fun setOnClickListener(listener: OnClickListener?) {
        this.clickListener = listener
    }
}
