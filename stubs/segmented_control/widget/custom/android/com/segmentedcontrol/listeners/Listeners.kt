// Stand-in for the SegmentedControl library's listeners (JitPack only).
package segmented_control.widget.custom.android.com.segmentedcontrol.listeners

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder

fun interface OnSegmentSelectedListener {
    fun onSegmentSelected(segmentViewHolder: SegmentViewHolder, isSelected: Boolean, isReselected: Boolean)
}

fun interface OnSegmentClickListener {
    fun onSegmentClick(segmentViewHolder: SegmentViewHolder)
}
