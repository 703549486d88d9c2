/*
 * Compound button that inflates its layout into itself and fills the icon, an uppercased title and
 * an optional subtitle from XML attributes. Clicks on the inner button go to the listener stored
 * by the overridden setOnClickListener, and its touches are replayed onto a shadow view.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.RechargeCreditsButtonBinding

class RechargeOptionButton : RelativeLayout {

    private val binding = RechargeCreditsButtonBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var clickListener: OnClickListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle) {

        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RechargeOptionButton,
            0, 0
        )

        try {
            // Styleable indices: 2 = title, 1 = subtitle, 0 = icon
            val title = attributes.getString(2)
            val subtitle = attributes.getString(1)
            val drawable = attributes.getResourceId(0, -1)

            if (drawable > 0)
                binding.buttonIcon.setImageResource(drawable)

            binding.buttonTitle.text = title?.uppercase()
            // The subtitle starts hidden and is shown only when the attribute is present.
            binding.buttonSubtitle.visibility = View.GONE

            subtitle?.let {
                binding.buttonSubtitle.text = it
                binding.buttonSubtitle.visibility = View.VISIBLE
            }

        } finally {
            attributes.recycle()
        }

        binding.button.setOnClickListener {
            clickListener?.onClick(it)
        }
        // Calls the button's onTouchEvent itself so its click still fires, then returns the shadow
        // view's result.
        binding.button.setOnTouchListener { _, event ->
            binding.button.onTouchEvent(event)
            binding.shadowView.onTouchEvent(event)
        }
        // The empty listener makes the shadow view clickable, so its onTouchEvent reacts to the
        // replayed events and reports them as handled.
        binding.shadowView.setOnClickListener { }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }
}
