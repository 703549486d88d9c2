/*
 * A detail list item that titles itself with the vendor activity's name and passes that same
 * activity to an optional listener when tapped.
 */
package com.talnetix.amparcat.ui.utils

import android.content.Context
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.VendorActivity
import com.talnetix.amparcat.ui.widgets.AppDetailsListItem

class VendorActivityButton(context: Context, private val activity: VendorActivity) : AppDetailsListItem(context) {

    /**
     * Stays null until a listener is set; taps before then do nothing.
     */
    private var clickListener: ClickListener? = null

    init {
        setOnClickListener { clickListener?.onActivityClick(activity) }
        setTitle(context.getString(R.string.nearby_vendor_activity, activity.title))
    }

    fun setOnActivityClickListener(l: ClickListener?) {
        clickListener = l
    }

    interface ClickListener {
        fun onActivityClick(activity: VendorActivity)
    }
}
