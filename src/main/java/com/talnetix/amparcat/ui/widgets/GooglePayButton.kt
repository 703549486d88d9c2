/*
 * Wraps the inflated pay button layout and forwards taps on its inner container to the listener
 * last passed to setOnClickListener. The override stores that listener instead of attaching it to
 * this view.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.talnetix.amparcat.databinding.PayWithGooglepayButtonBinding

class GooglePayButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private val binding = PayWithGooglepayButtonBinding.inflate(LayoutInflater.from(context), this, true)
    private var clickListener: OnClickListener? = null

    init {
        binding.container.setOnClickListener {
            // The listener receives the inner container view, not this GooglePayButton.
            this.clickListener?.onClick(it)
        }

    }

    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }
}
