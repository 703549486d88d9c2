/*
 * Two static helpers for nearby parking. One launches Google Maps navigation to a destination,
 * driving or walking depending on distance. The other asks ApiHelper for the parking places
 * closest to a position and hands the list to a callback once the request completes.
 */
package com.talnetix.amparcat.utils

import android.content.Intent
import android.net.Uri

import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.NearbyPlace
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.NearPlacesResponseData
import com.talnetix.amparcat.sync.ApiHelper

class NearParkingstHelper {
    companion object {

        fun openGoogleMapRoute(dstLat: Double, dstLng: Double, walkDistanceInM: Int) {

            try {
                // The check is strictly greater than: a walk distance of 150 gives mode=d, and 100
                // gives mode=w.
                val urlAddress = "google.navigation:q=$dstLat,$dstLng&mode=${if(walkDistanceInM > 100)"d" else "w"}"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlAddress))
                // Started from the application context, so a new task is required
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Resolution is limited to the Google Maps package. If no activity can handle the
                // intent, startActivity throws and the catch below prints it.
                intent.setPackage("com.google.android.apps.maps")
                UIUtils.getAppContext().startActivity(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }

        fun getLocations(
            myLat: Double, myLng: Double,
            callback: ((List<NearbyPlace>?) -> Unit)?
        ) {
            // The request is asynchronous, so the callback runs from the ApiCallback after this
            // method has returned.
            ApiHelper.getApi().getClosestParkingPlaces(myLat, myLng)
                .enqueue(object : ApiCallback<BaseResponse<NearPlacesResponseData?>?>() {
                    override fun success(data: BaseResponse<NearPlacesResponseData?>?) {
                        // Both the response and its data field are force-unwrapped, so a null body
                        // or payload throws here instead of reaching the callback.
                        callback?.invoke(data!!.data!!.locations)
                    }

                    override fun failure(error: String?) {
                        // The callback is not invoked on failure. The base class receives the
                        // server_error string in place of the incoming error text.
                        super.failure(UIUtils.getString(R.string.server_error))
                    }
                })
        }
    }
}
