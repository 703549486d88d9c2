/*
 * Inflates its layout into itself and adds no behaviour, so it only displays that fixed content.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.talnetix.amparcat.databinding.AppAdultsOnlyBinding

class AppAdultsOnly @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attach set to true, so the layout's views become children here.
     */
    private val binding = AppAdultsOnlyBinding.inflate(LayoutInflater.from(context), this, true)
}
