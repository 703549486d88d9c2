/*
 * A boxed message with an info icon, set up once from XML attributes and changed later through its
 * public methods. The init block reads the text, the icon visibility, a text size choice and a
 * maximum height. It then passes that height to the binding's scroll view, so long messages scroll
 * inside a capped area. setMessage replaces the text and can turn given substrings into clickable
 * links, while styleForAnon switches colours, font scale and padding.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.AppInfoBoxBinding
import com.talnetix.amparcat.ui.components.coerceFontScale
import com.talnetix.amparcat.utils.ClickSpan

class AppInfoBox
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: AppInfoBoxBinding

    init {
        var messageText: String? = null
        var hideIcon: Boolean = false
        var smallInfoText: Boolean = false
        // Also passed as the default to getDimensionPixelSize, so a missing maxHeight attribute
        // leaves this value unchanged.
        var textMaxHeight = ScrollViewWithMaxHeight.WITHOUT_MAX_HEIGHT_VALUE

        context.theme.obtainStyledAttributes(attrs, R.styleable.AppInfoBox, 0, 0)
            .apply {
                try {
                    messageText = getString(R.styleable.AppInfoBox_text)
                    hideIcon = getBoolean(R.styleable.AppInfoBox_hideIcon, false)
                    smallInfoText = getBoolean(R.styleable.AppInfoBox_smallInfoText, false)
                    textMaxHeight = getDimensionPixelSize(R.styleable.AppInfoBox_maxHeight, ScrollViewWithMaxHeight.WITHOUT_MAX_HEIGHT_VALUE)
                } finally {
                    recycle()
                }
            }

        AppInfoBoxBinding.inflate(LayoutInflater.from(context), this, true).also {
            binding = it
        }

        binding.infoMessage.text = messageText
        // TextView.textSize is in scaled pixels, so both sizes follow the user's font scale.
        binding.infoMessage.textSize = if (smallInfoText) 14F else 16F
        binding.infoIcon.visibility = if (hideIcon) View.GONE else View.VISIBLE

        Log.d("AppInfoBox", "textMaxHeight=$textMaxHeight")

        // Applied after inflation, and the scroll view is then redrawn along with this box.
        binding.scrollView.setMaxHeight(textMaxHeight)
        binding.scrollView.invalidate()
        invalidate()
    }

    // The text is set first, and then each link is passed to ClickSpan.clickify with its text and
    // colour; the callback receives that link's own LinkData. With the default empty list, only
    // the text changes.
    fun setMessage(
        @StringRes messageResId: Int,
        links: List<ClickSpan.LinkData> = ArrayList(),
        linkCallback: ((ClickSpan.LinkData) -> Unit)? = null
    ) {
        binding.infoMessage.setText(messageResId)
        links.forEach { linkData ->
            ClickSpan.clickify(binding.infoMessage, linkData.text, false, linkData.color) {
                linkCallback?.invoke(linkData)
            }
        }
    }

    // Replaces any earlier listener on the icon, since a view keeps only one click listener.
    fun setIconClickListener(listener: OnClickListener) {
        binding.infoIcon.setOnClickListener(listener)
    }

    fun styleForAnon() {
        binding.apply {
            infoMessage.setTextColor(ContextCompat.getColor(context, R.color.black))
            infoMessage.coerceFontScale(1.15f)
            flLlInfo.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            val paddingDefault = context.resources.getDimensionPixelSize(
                R.dimen.activity_horizontal_margin
            )
            val paddingVertical = context.resources.getDimensionPixelSize(
                R.dimen.anon_info_vertical_padding
            )
            // Horizontal padding comes from the activity margin, top padding from
            // anon_info_vertical_padding, and the bottom is 0.
            flLlInfo.setPadding(
                paddingDefault,
                paddingVertical,
                paddingDefault,
                0
            )
        }
    }

    // Sets plain text, so links applied earlier by the resource variant go away with the old text.
    fun setMessage(message: String) {
        binding.infoMessage.text = message
    }

    // Redraws the message, the scroll view and the box itself.
    fun infoInvalidate() {
        binding.infoMessage?.invalidate()
        binding.scrollView?.invalidate()
        invalidate()
    }
}
