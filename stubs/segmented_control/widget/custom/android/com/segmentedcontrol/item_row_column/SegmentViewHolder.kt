// Stand-in for the SegmentedControl library's SegmentViewHolder (JitPack only): one segment and its position.
package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column

import android.widget.TextView

class SegmentViewHolder(val textView: TextView, val absolutePosition: Int) {
    val segmentData: String get() = textView.text.toString()
}
