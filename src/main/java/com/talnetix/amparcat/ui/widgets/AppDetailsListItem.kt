/*
 * A list row with a title, an optional value, optional icons, an adults-only marker and a right
 * arrow, configured from AppDetailsListItem attributes. The constructor reads every attribute into
 * locals first, then inflates and applies them, so the layout is built only once with the final
 * values. Clicks on the inflated root are passed on to the listener kept by the overridden
 * setOnClickListener. Setters afterwards change the title, value, value colour, icon visibility
 * and adults-only marker.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.AppDetailsListItemBinding
import com.talnetix.amparcat.utils.marginPx

open class AppDetailsListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned only after the attributes are read, which is why it is a val without an
     * initializer.
     */
    private val binding: AppDetailsListItemBinding
    private var clickListener: OnClickListener? = null

    init {
        var title: String? = null
        @DrawableRes var iconRes = 0
        var iconColor: ColorStateList? = null
        @DrawableRes var iconTopLeftRes = 0
        var detailsListItemMargin = 0
        var hideRightArrow = false
        var iconOriginalColor = false
        // Fallback size in pixels, used for both title and value when no size attribute is given.
        val defaultTextSize = resources.getDimensionPixelSize(R.dimen.item_account_text_size)
        var titleFontSize = defaultTextSize
        var titleBold = true
        var adultsOnly = false

        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AppDetailsListItem,
            0, 0
        )
        // Indices follow the attribute order of R.styleable.AppDetailsListItem
        try {
            title = a.getString(9)
            iconRes = a.getResourceId(4, 0)
            val defaultIconColor = context.getColorStateList(R.color.gray_text)
            // With no tint attribute, icons are tinted with the gray text colour.
            iconColor = a.getColorStateList(5)
                ?: defaultIconColor
            iconTopLeftRes = a.getResourceId(6, 0)
            // The margin in pixels is truncated to an int, so 12.7 becomes 12.
            detailsListItemMargin = a.getDimension(3, 0f).toInt()
            hideRightArrow = a.getBoolean(2, false)
            titleFontSize = a.getDimensionPixelSize(7, defaultTextSize)
            titleBold = a.getBoolean(0, true)
            iconOriginalColor = a.getBoolean(1, false)
            adultsOnly = a.getBoolean(8, false)
        } finally {
            a.recycle()
        }

        binding = AppDetailsListItemBinding.inflate(LayoutInflater.from(context), this, true)
        // The same margin is applied to the left and the right.
        binding.contentContainer.marginPx(detailsListItemMargin, right = detailsListItemMargin)

        // With neither icon, the icon column is hidden and a padding view holds the text inset
        // instead.
        if (iconRes == 0 && iconTopLeftRes == 0) {
            binding.iconContainer.isVisible = false
            binding.noIconPadding.isVisible = true
        } else {
            binding.iconContainer.isVisible = true
            binding.noIconPadding.isVisible = false
            if (iconRes != 0) {
                binding.iconView.setImageResource(iconRes)
                // The icon keeps its own colours only when iconOriginalColor is set; otherwise the
                // tint is applied.
                if (!iconOriginalColor) {
                    binding.iconView.imageTintList = iconColor
                } else {
                    binding.iconView.imageTintList = null
                }
            } else {
                binding.iconView.isVisible = false
            }

            if (iconTopLeftRes != 0) {
                binding.iconTopLeft.setImageResource(iconTopLeftRes)
            } else {
                binding.iconTopLeft.isVisible = false
            }
        }

        binding.adultsOnly.isVisible = adultsOnly
        binding.titleView.text = title
        binding.titleView.typeface =
            ResourcesCompat.getFont(context, if (titleBold) R.font.sf_compact_text_bold else R.font.sf_compact_text_medium)
        // Set in pixels because the size was read as a pixel dimension, so it is not scaled again.
        binding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize.toFloat())
        binding.valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize.toFloat())
        binding.rightArrow.isVisible = !hideRightArrow
        binding.root.setOnClickListener {
            clickListener?.onClick(it)
        }
    }

    /**
     * The listener is stored rather than set on this view, so only taps on the root's area reach
     * it.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        this.clickListener = listener
    }

    fun setTitle(@StringRes titleStringRes: Int) {
        binding.titleView.setText(titleStringRes)
    }

    fun setTitle(title: String?) {
        binding.titleView.text = title
    }

    fun setValue(value: String?) {
        binding.valueView?.text = value
    }

    fun setValueTextColorRes(@ColorRes colorRes: Int) {
        binding.valueView?.setTextColor(context.getColor(colorRes))
    }

    /**
     * Invisible keeps the icon's space, so the text does not shift left.
     */
    fun setIconInvisible() {
        binding.iconView.isInvisible = true
    }

    /**
     * Passed to the root too, because the root is the view that handles clicks.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.root.isEnabled = enabled
    }

    fun setAdultsOnly(adultsOnly: Boolean) {
        binding.adultsOnly.isVisible = adultsOnly
    }
}
