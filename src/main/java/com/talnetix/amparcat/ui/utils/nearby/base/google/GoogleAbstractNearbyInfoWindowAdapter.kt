/*
 * Builds the content view of a Google Maps info window for a marker whose tag holds a nearby
 * model. Returning null from getInfoWindow keeps the default window frame, so getInfoContents
 * supplies only the inner view. It inflates the view through the subclass, populates it when the
 * tag is a NearbyBaseModel and sizes it to 80% of the screen width.
 */
package com.talnetix.amparcat.ui.utils.nearby.base.google

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.talnetix.amparcat.ui.utils.nearby.base.NearbyBaseModel
import kotlin.math.roundToInt

abstract class GoogleAbstractNearbyInfoWindowAdapter<T : NearbyBaseModel, B : ViewBinding>(private val activity: Activity) : GoogleMap.InfoWindowAdapter {

    companion object {
        const val TAG = "NearbyBaseInfoWindowAdapter"
    }

    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View? {

        // 1. Inflate the view using the abstract inflate method
        val binding = inflate(activity.layoutInflater)

        // The as? yields null for a missing or foreign tag, which leaves the inflated layout
        // unpopulated. The cast to T is unchecked, so another NearbyBaseModel subtype passes here.
        @Suppress("UNCHECKED_CAST")
        var item: T? = (marker.tag as? NearbyBaseModel) as T?

        // 3. -> populate the view and set the model as the tag of the root view
        item?.let {
            populate(binding, it, marker)
            binding.root.tag = it
        }


        // 5. Get screen size programmatically
        val displayMetrics = DisplayMetrics().also { metrics ->
            activity.windowManager.defaultDisplay.getMetrics(metrics)
        }

        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        // Width is the screen width minus 20%, e.g. 1080 px gives 864 px, and the height wraps the
        // content.
        binding.root.layoutParams = RelativeLayout.LayoutParams(
            (width - 0.2 * width).roundToInt(),
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        return binding.root
    }

    abstract fun inflate(inflater: LayoutInflater): B

    abstract fun populate(binding: B, model: T, marker: Marker)

}
