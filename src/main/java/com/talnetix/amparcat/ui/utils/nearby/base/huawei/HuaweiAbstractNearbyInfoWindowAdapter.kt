/*
 * Builds the contents of the info window shown for a marker on a Huawei map, leaving layout and
 * data binding to subclasses through inflate and populate. getInfoContents reads the marker's tag,
 * passes a matching model to populate, and sizes the view to most of the screen width. The shared
 * loadImage helper fills image views with Picasso and, for marker windows, re-shows the window
 * once the image has loaded.
 */
package com.talnetix.amparcat.ui.utils.nearby.base.huawei

import android.app.Activity
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.Marker
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.talnetix.amparcat.ui.utils.nearby.base.NearbyBaseModel
import kotlin.math.roundToInt

abstract class HuaweiAbstractNearbyInfoWindowAdapter<T : NearbyBaseModel, B : ViewBinding>(private val activity: Activity) :
    HuaweiMap.InfoWindowAdapter {

    companion object {
        const val TAG = "NearbyBaseInfoWindowAdapter"
        /**
         * Last url loaded for a marker window. It is shared by every adapter instance because it
         * lives in the companion object, and it decides whether a load attaches a refresher.
         */
        private var visibleUrl: String? = null
        fun loadImage(url: String, imageView: ImageView, marker: Marker?) {
            Log.d(TAG, "loadImage start, url=$url")
            if (marker != null) {
                // A new url gets a refresher callback. When re-showing the window loads the same
                // url again, the url now matches and the plain load runs, so the refresh does not
                // repeat.
                if (visibleUrl != url) {
                    Picasso
                        .get()
                        .load(url)
                        .into(imageView, InfoWindowRefresher(marker))
                } else {
                    Picasso
                        .get()
                        .load(url)
                        .into(imageView)
                }
                visibleUrl = url
            } else {
                // Without a marker no refresh is attempted, and the image is scaled to fill the
                // view instead.
                Picasso
                    .get()
                    .load(url)
                    .fit()
                    .centerCrop()
                    .into(imageView)
            }
        }

        internal class InfoWindowRefresher(private val markerToRefresh: Marker) : Callback {
            override fun onSuccess() {
                Log.d(TAG, "InfoWindowRefresher success")
                val refresher = this

                // Re-show the info window so it redraws with the loaded image
                Handler().postDelayed(
                    {
                        refresher.markerToRefresh.showInfoWindow()
                    },
                    100
                )
            }

            override fun onError(e: Exception?) {
                Log.e(TAG, "InfoWindowRefresher error: ${e?.message}")
                // Clearing the url lets the next call with the same url attach a refresher again.
                visibleUrl = null
            }
        }
    }

    /**
     * Returning null keeps the map's default window frame, with getInfoContents supplying only
     * what goes inside it.
     */
    override fun getInfoWindow(marker: Marker?): View? = null

    override fun getInfoContents(marker: Marker): View {
        val layoutInflater = activity.layoutInflater
        val binding = inflate(layoutInflater)
        (
            if (marker.tag == null || marker.tag !is NearbyBaseModel) null else marker
                .tag as NearbyBaseModel
            )?.let {
            // The cast to T is unchecked. Markers whose tag is not a NearbyBaseModel skip populate
            // but still get the sized, unfilled layout.
            populate(binding, it as T, marker)
            val infoContentsView: View = binding.root
            infoContentsView.tag = it
        }

        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        // Width is 80% of the screen, so 1080 px gives 864 px, while height stays wrap-content.
        val desiredWidth = width - 0.2 * width
        binding.root.layoutParams = RelativeLayout.LayoutParams(desiredWidth.roundToInt(), RelativeLayout.LayoutParams.WRAP_CONTENT)

        return binding.root
    }

    abstract fun inflate(inflater: LayoutInflater): B
    abstract fun populate(binding: B, model: T, marker: Marker)
}
