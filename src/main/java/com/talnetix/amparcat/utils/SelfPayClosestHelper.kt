/*
 * Helpers for self-pay locations. getLocations asks the API for the locations closest to a
 * position and passes the list to a callback, and openGoogleMapRoute starts Google Maps navigation
 * to a chosen point.
 */
package com.talnetix.amparcat.utils

import android.content.Intent
import android.net.Uri
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.NearbySelfPay
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.ClosestSelfPayResponseData
import com.talnetix.amparcat.sync.ApiHelper

class SelfPayClosestHelper {

    companion object {

        fun openGoogleMapRoute(dstLat: Double, dstLng: Double, walkDistanceInM: Int) {
            // Over 100 m selects driving mode "d", otherwise walking "w". A distance of 250 ends
            // the URI in mode=d, and 100 ends it in mode=w.
            val googleMapsUrl = "google.navigation:q=$dstLat,$dstLng&mode=" + if (walkDistanceInM > 100) "d" else "w"
            val gmmIntentUri = Uri.parse(googleMapsUrl)
            val googleMapsIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            googleMapsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            googleMapsIntent.setPackage("com.google.android.apps.maps")
            UIUtils.getAppContext().startActivity(googleMapsIntent)
        }

        fun getLocations(myLat: Double, myLng: Double, callback: ((List<NearbySelfPay>) -> Unit)?) {
            ApiHelper.getApi().getClosestSelfPay(myLat, myLng)
                    .enqueue(object: ApiCallback<BaseResponse<ClosestSelfPayResponseData?>>() {
                        override fun success(data: BaseResponse<ClosestSelfPayResponseData?>?) {
                            // The callback receives the locations list taken from the response's
                            // data.
                            callback?.invoke(data!!.data!!.locations)
                        }

                        override fun failure(error: String?) {
                            // Failures swap the server text for the generic server_error string
                            // before passing it to the base handler, and the callback is not
                            // called.
                            super.failure(UIUtils.getString(R.string.server_error))
                        }

                    })
        }

    }
}
