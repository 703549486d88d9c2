// Stand-in for segmented_control.widget.custom.android.com.segmentedcontrol (SegmentedControl, JitPack only): a
// grid of selectable text segments with select and click listeners.
package segmented_control.widget.custom.android.com.segmentedcontrol

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.GridLayout
import android.widget.TextView
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentClickListener
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentSelectedListener

class SegmentedControl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridLayout(context, attrs) {

    private val segments = ArrayList<SegmentViewHolder>()
    private val selectListeners = ArrayList<OnSegmentSelectedListener>()
    private val clickListeners = ArrayList<OnSegmentClickListener>()
    private var typeface: Typeface? = null

    /** The position last selected; -1 before any. */
    var lastSelectedAbsolutePosition = -1
        private set

    /**
     * Only the segments layout attribute is read here. The library's colour, radius and text size
     * attributes are ignored, so segments are always painted in the fixed blue and white of
     * paint().
     */
    init {
        columnCount = 2
        // Segments named in the layout (app:segments="@array/..."), as the library takes them.
        val segmentsId = attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "segments", 0) ?: 0
        if (segmentsId != 0) addSegments(resources.getStringArray(segmentsId).toList())
    }

    fun setTypeFace(typeface: Typeface?) {
        this.typeface = typeface
        segments.forEach { it.textView.typeface = typeface }
    }

    fun addOnSegmentSelectListener(listener: OnSegmentSelectedListener) {
        selectListeners.add(listener)
    }

    fun addOnSegmentClickListener(listener: OnSegmentClickListener) {
        clickListeners.add(listener)
    }

    override fun setColumnCount(columnCount: Int) {
        super.setColumnCount(maxOf(1, columnCount))
    }

    fun addSegments(titles: List<String>) {
        for (title in titles) {
            val holder = SegmentViewHolder(TextView(context), segments.size)
            holder.textView.text = title
            holder.textView.gravity = Gravity.CENTER
            holder.textView.setPadding(16, 16, 16, 16)
            typeface?.let { holder.textView.typeface = it }
            holder.textView.setOnClickListener {
                clickListeners.forEach { l -> l.onSegmentClick(holder) }
                setSelectedSegment(holder.absolutePosition)
            }
            segments.add(holder)
            addView(holder.textView)
        }
        paint()
    }

    fun removeAllSegments() {
        segments.clear()
        removeAllViews()
        lastSelectedAbsolutePosition = -1
    }

    fun setSelectedSegment(position: Int) {
        if (position !in segments.indices) return
        val reselected = position == lastSelectedAbsolutePosition
        val previous = lastSelectedAbsolutePosition
        lastSelectedAbsolutePosition = position
        paint()
        if (previous in segments.indices && previous != position) selectListeners.forEach { it.onSegmentSelected(segments[previous], false, false) }
        selectListeners.forEach { it.onSegmentSelected(segments[position], true, reselected) }
    }

    private fun paint() {
        segments.forEach {
            val on = it.absolutePosition == lastSelectedAbsolutePosition
            it.textView.setBackgroundColor(if (on) Color.rgb(0, 120, 215) else Color.WHITE)
            it.textView.setTextColor(if (on) Color.WHITE else Color.rgb(0, 120, 215))
        }
    }
}
