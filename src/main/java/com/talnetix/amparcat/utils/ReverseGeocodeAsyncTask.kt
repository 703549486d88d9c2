/*
 * Looks up the locality of a position on a background thread through the platform Geocoder, asking
 * for a single address.
 */
package com.talnetix.amparcat.utils

import android.app.Activity
import android.location.Geocoder
import android.os.AsyncTask
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

/** Finds the city (locality) of a position with the platform Geocoder; null when none is known. */
@Suppress("DEPRECATION")
open class ReverseGeocodeAsyncTask(protected val activity: Activity?) : AsyncTask<LatLng?, Void, String?>() {

    override fun doInBackground(vararg params: LatLng?): String? {
        // A missing position, a missing activity or no geocoder on the device each give null
        // before any lookup.
        val latLng = params.firstOrNull() ?: return null
        val context = activity ?: return null
        if (!Geocoder.isPresent()) return null
        return try {
            Geocoder(context, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1)
                    ?.firstOrNull()?.locality
        } catch (e: Exception) {
            // A lookup that throws also ends as null.
            null
        }
    }

    /**
     * The result is dropped here; the class is open, so a subclass can take the result by
     * overriding this.
     */
    override fun onPostExecute(s: String?) {}
}
