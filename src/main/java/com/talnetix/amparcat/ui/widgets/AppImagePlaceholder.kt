/*
 * An image placeholder whose optional label comes from the labelText XML attribute; init reads the
 * attribute, inflates the binding into this layout and fills in the label.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.AppImagePlaceholderBinding

/**
 * App Image Placeholder is a widget that shows an image placeholder with an optional label.
 */
class AppImagePlaceholder
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: AppImagePlaceholderBinding

    init {
        var labelText: String? = null

        context.theme.obtainStyledAttributes(attrs, R.styleable.AppImagePlaceholder, 0, 0)
            .apply {
                try {
                    labelText = getString(R.styleable.AppImagePlaceholder_labelText)
                } finally {
                    recycle()
                }
            }

        AppImagePlaceholderBinding.inflate(LayoutInflater.from(context), this, true).also {
            binding = it
        }

        // Without the attribute, the label keeps whatever text the inflated layout defines.
        if (labelText != null) {
            binding.label.text = labelText
        }
    }
}
