/*
 * Scroll view that caps its measured height at a pixel limit read from XML or set later through
 * setMaxHeight. The cap is applied in onMeasure by rewriting the height spec before the normal
 * scroll view measuring runs.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.talnetix.amparcat.R

class ScrollViewWithMaxHeight : ScrollView {

    private var maxHeight = WITHOUT_MAX_HEIGHT_VALUE

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : this(context, attrs, defStyle, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ScrollViewWithMaxHeight,
            0, 0
        )

        try {
            // Styleable index 0 = max height
            val maxHeight = attributes.getDimensionPixelSize(
                0,
                WITHOUT_MAX_HEIGHT_VALUE
            )
            setMaxHeight(maxHeight)
        } finally {
            attributes.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var adjustedHeightSpec = heightMeasureSpec
        try {
            var height = MeasureSpec.getSize(heightMeasureSpec)
            // -1 means no cap. With a 1200 px spec and a 400 px cap the view is measured AT_MOST
            // 400. With no cap the incoming size is kept, but the mode still becomes AT_MOST.
            if (maxHeight != WITHOUT_MAX_HEIGHT_VALUE && height > maxHeight) {
                height = maxHeight
            }
            adjustedHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
            layoutParams.height = height
        } catch (ignored: Exception) {
        } finally {
            // Any exception above leaves the incoming spec in place, and measuring runs in every
            // case.
            super.onMeasure(widthMeasureSpec, adjustedHeightSpec)
        }
    }

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
    }

    companion object {
        var WITHOUT_MAX_HEIGHT_VALUE = -1
    }
}
