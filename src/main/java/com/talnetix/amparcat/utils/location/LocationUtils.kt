/*
 * Static location helpers that share no state. One fetches the last known location from the Huawei
 * or Google implementation, depending on which services the device has. Others check and request
 * fine and coarse location permissions, and check whether GPS is on, optionally offering to open
 * the location settings. The rest format coordinates as a Google Maps link string. hasPermissions
 * and checkGPSActive return false for a null Context instead of throwing.
 */
package com.talnetix.amparcat.utils.location

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import com.google.android.gms.maps.model.LatLng
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.map.AppServices
import com.talnetix.amparcat.utils.location.google.GoogleLastLocation
import com.talnetix.amparcat.utils.location.huawei.HuaweiLocationUtils

class LocationUtils {
    companion object {
        fun getLastKnownLocation(context: Context?, callback: (location: Location?) -> Unit) {
            // Any type other than Huawei falls back to the Google implementation; the context and
            // callback are handed through unchanged.
            when (AppServices.getType(context)) {
                AppServices.Type.Huawei -> HuaweiLocationUtils.lastLocations(
                    context,
                    callback
                )
                else -> GoogleLastLocation.lastLocation(
                    context,
                    callback
                )
            }
        }

        /**
         * True only when both fine and coarse permissions are granted; a device that granted only
         * coarse location gets false.
         */
        fun hasPermissions(context: Context?): Boolean = if (context != null) {
            hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        } else
            false

        /**
         * True only when the system says a rationale should be shown for both permissions; if
         * either check returns false, so does this.
         */
        fun canRequestPermissions(activity: Activity): Boolean {
            return ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
        }

        /**
         * The grant result arrives in the activity's permission result callback, tagged with
         * requestCode.
         */
        fun requestPermissions(activity: Activity, requestCode: Int = 10332) {
            ActivityCompat.requestPermissions(
                activity, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), requestCode
            )
        }

        private fun hasPermission(context: Context, permission: String): Boolean =
            ActivityCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED

        fun checkGPSActive(
            context: Context?,
            canRequest: Boolean = true
        ): Boolean = checkGPSActive(context, canRequest, R.string.gps_disabled_message)

        fun checkGPSActive(
            context: Context?,
            canRequest: Boolean = true,
            @StringRes requestMessageResId: Int
        ): Boolean {
            if (context == null) return false

            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            var isGPSEnabled = false
            // If isProviderEnabled throws, the exception is swallowed and isGPSEnabled stays
            // false, which also triggers the dialog below when canRequest is true.
            try {
                isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (ig: Exception) {
            }

            try {
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (ig: Exception) {
            }

            // The dialog is shown only when GPS is off and the caller allows prompting; the method
            // still returns false at once rather than waiting for the user's choice.
            if (!isGPSEnabled && canRequest) {
                // notify user

                AlertDialog.Builder(
                    context,
                    android.R.style.Theme_Material_Light_Dialog_Alert
                )
                    .setTitle(R.string.gps_disabled_title)
                    .setMessage(requestMessageResId)
                    .setPositiveButton(
                        R.string.open_settings
                    ) { dialog, which ->
                        val settingsIntent =
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        // Opens the system location source settings screen; the cancel button just
                        // dismisses the dialog.
                        context.startActivity(settingsIntent)
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }

            return isGPSEnabled
        }

        /**
         * Public links always use zoom 20.0.
         */
        fun getLocationLink(latLng: LatLng) : String = getLocationLink(
            latLng,
            20.0
        )

        private fun getLocationLink(latLng: LatLng, zoom : Double) : String = getLocationLink(
            latLng.latitude,
            latLng.longitude,
            zoom
        )

        private fun getLocationLink(location : Location) : String = getLocationLink(
            location,
            20.0
        )

        private fun getLocationLink(location : Location, zoom : Double) : String = getLocationLink(
            location.latitude,
            location.longitude,
            zoom
        )

        private fun getLocationLink(lat : Double, lng : Double, zoom : Double) = "https://www.google.com/maps/@$lat,$lng,${zoom}z"
    }
}
