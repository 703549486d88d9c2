/*
 * Builds the content view for a Google Maps marker's info window from the model stored in the
 * marker's tag, while subclasses supply the view binding and fill it in. getInfoContents calls
 * inflate, then populate with the model, then sets the root's width to 80% of the screen. The
 * companion's loadImage fetches images with Picasso, and the first time it loads a new URL for a
 * marker it re-shows that window so the drawn snapshot picks up the image. The last URL is kept in
 * one companion field shared by every adapter instance.
 */
package com.talnetix.amparcat.ui.utils.nearby.base

import android.app.Activity
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import kotlin.math.roundToInt

abstract class AbstractNearbyBaseInfoWindowAdapter
<T : NearbyBaseModel, B : ViewBinding>(private val activity: Activity) :
    GoogleMap.InfoWindowAdapter {

    override fun getInfoContents(marker: Marker): View {
        val inflater = activity.layoutInflater
        val binding = inflate(inflater)

        // A tag that is missing or not a NearbyBaseModel gives null, so populate is skipped and
        // the bare inflated view is returned; the cast to T is not checked.
        val model = marker.tag.takeIf { it is NearbyBaseModel }?.let { it as NearbyBaseModel } as T?

        if (model != null) {
            populate(binding, model, marker)
            binding.root.tag = model
        }

        val display = DisplayMetrics().also {
            activity.windowManager
                .defaultDisplay.getMetrics(it)
        }

        // Takes away 20% of the screen width, so a 1080 px wide display gives 1080 - 216 = 864 px.
        val popupWidth = (display.widthPixels - .2 * display.widthPixels).roundToInt()
        binding.root.layoutParams = RelativeLayout.LayoutParams(popupWidth, RelativeLayout.LayoutParams.WRAP_CONTENT)

        return binding.root
    }

    abstract fun inflate(layoutInflater: LayoutInflater): B

    abstract fun populate(binding: B, model: T, marker: Marker)

    override fun getInfoWindow(marker: Marker): View? {
        // null keeps the default window frame around getInfoContents
        return null
    }



    companion object {
        private var visibleUrl: String? = null
        const val TAG = "NearbyBaseInfoWindowAdapter"
        fun loadImage(url : String, imageView: ImageView, marker : Marker? ) {
            Log.d(TAG, "loadImage start, url=$url")
            if (marker != null) {
                // Only a URL that differs from the last one gets a refresher, so a rebuilt window
                // that asks for the same URL again does not start another re-show.
                if (visibleUrl != url) {
                    Picasso.get()
                        .load(url)
                        .into(imageView, InfoWindowRefresher(marker))
                } else {
                    Picasso.get().load(url) .into(imageView)
                }
                visibleUrl = url
            } else {
                // With no marker there is nothing to refresh, so the image is just fitted and
                // center-cropped into the view.
                Picasso.get().load(url).fit().centerCrop().into(imageView)
            }
        }

        class InfoWindowRefresher(private val markerToRefresh: Marker) : Callback {
            override fun onSuccess() {
                Log.d(
                    TAG,
                        "InfoWindowRefresher success"

                )
                // re-show the info window shortly so it redraws with the loaded image
                Handler().postDelayed({ markerToRefresh.showInfoWindow() }, 100)
            }

            override fun onError(e: Exception?) {
                // forget the failed url so the next showing loads it again with a refresher
                visibleUrl = null
                Log.e(
                    TAG,
                        "InfoWindowRefresher error: " + e?.message
                )
            }
        }

    }
}
