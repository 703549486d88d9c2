/*
 * Supplies map info windows for nearby items on both Google and Huawei maps. Construction installs
 * a delegate for each into the inherited google and huawei fields, and each delegate forwards
 * inflate and populate back to this class's abstract methods, so a subclass writes its layout code
 * once. The companion's loadImage fills an ImageView through Picasso and keeps the last URL shown
 * for a marker in visibleUrl, which every instance shares. InfoWindowRefresher re-shows the
 * marker's window once the image arrives, and clears that URL on failure.
 */
package com.talnetix.amparcat.ui.utils.nearby.base

import android.app.Activity
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.google.android.gms.maps.model.Marker
import com.talnetix.amparcat.ui.map.AppMapInfoWindowAdapter
import com.talnetix.amparcat.ui.map.AppMapMarker
import com.talnetix.amparcat.ui.map.huawei.HuaweiInfoAdapterWrapper
import com.talnetix.amparcat.ui.utils.nearby.base.google.GoogleAbstractNearbyInfoWindowAdapter

abstract class AbstractNearbyInfoWindowAdapter<T : NearbyBaseModel, B : ViewBinding>(val activity: Activity) : AppMapInfoWindowAdapter() {

    init {
        this.google = Google(activity, this)
        this.huawei = HuaweiInfoAdapterWrapper.build(activity, this)
    }

    class Google<T : NearbyBaseModel, B : ViewBinding>(val activity: Activity, private val nearbyAdapter: AbstractNearbyInfoWindowAdapter<T, B>)
        : GoogleAbstractNearbyInfoWindowAdapter<T, B>(activity) {

        override fun inflate(inflater: LayoutInflater): B = nearbyAdapter.inflate(inflater)

        /**
         * Wraps the Google Marker in AppMapMarker, so subclasses only ever see AppMapMarker and
         * not the Google type.
         */
        override fun populate(binding: B, model: T, marker: Marker) {
            nearbyAdapter.populate(binding, model, AppMapMarker(marker))
        }
    }

    abstract fun inflate(inflater: LayoutInflater): B

    abstract fun populate(binding: B, model: T, marker: AppMapMarker)

    companion object {

        private const val TAG = "AbstractNearbyInfoWindowAdapter"

        private var visibleUrl: String? = null

        fun loadImage(url: String, imageView: ImageView, marker: AppMapMarker?) {
            Log.d(TAG, "loadImage start, url=$url")
            marker?.let {
                // A map info window is drawn once as a static image, so an image that arrives
                // later only shows after the window is re-shown. A new url therefore gets the
                // refresher. The same url again, as on that re-show if populate calls here, loads
                // plainly, so the refresh does not repeat.
                if (visibleUrl != url) {
                    // The infoWindow is here for the first time so need to refresh
                    Picasso.get()
                        .load(url)
                        .into(imageView, InfoWindowRefresher(marker))
                } else {
                    Picasso.get()
                        .load(url)
                        .into(imageView)
                }
                visibleUrl = url
            } ?: Picasso.get()
                .load(url)
                .fit().centerCrop()
                .into(imageView)
        }
    }


    class InfoWindowRefresher(private val markerToRefresh: AppMapMarker) : Callback {
        override fun onSuccess() {
            Log.d(TAG, "InfoWindowRefresher success")
            // Posts to the current thread's looper and waits 100 ms before re-showing the window,
            // which redraws it with the loaded image.
            Handler().postDelayed({
                markerToRefresh.showInfoWindow()
            }, 100)
        }

        override fun onError(e: Exception?) {
            Log.e(TAG, "InfoWindowRefresher error: ${e?.message}")
            // Forget the URL so the next opening of the window loads it again with a refresh.
            visibleUrl = null
        }
    }
}
