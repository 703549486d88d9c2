/*
 * A RelativeLayout with no logic of its own that inflates R.layout.auto_extend_icon into itself
 * when constructed.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.talnetix.amparcat.R

class AutoExtendIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.auto_extend_icon, this, true)
    }
}
