// Stand-in for androidx.percentlayout:percentlayout (not served here): a RelativeLayout; the map screen's layout
// (res/layout/fragment_parking.xml) uses no percent attributes.
package androidx.percentlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

open class PercentRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs)
