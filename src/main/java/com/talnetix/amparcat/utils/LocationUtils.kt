/*
 * Fetches the device's last known location from the fused location provider and hands it to a
 * callback, either as a Location or as a LatLng. Null is delivered when the context is null, when
 * neither location permission is granted, when the request fails, or when the provider has no
 * location.
 */
package com.talnetix.amparcat.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng

public class LocationUtils {
    companion object {
         fun getLastKnownLocation(context: Context?, callback: (Location?) -> Unit) {
            if (context == null) {
                callback(null)
                return
            }
            val fusedLocationProviderClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

            // It returns early only when both permissions are missing, so either fine or coarse
            // access is enough.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                callback(null)
                return
            }

            // The result arrives asynchronously, and either the success or the failure listener
            // calls the callback.
            fusedLocationProviderClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    callback(location)
                }
                .addOnFailureListener {
                    callback(null)
                }
        }

         fun getLastKnownLatLng(context: Context?, callback: (LatLng?) -> Unit) {
            getLastKnownLocation(context) { location ->
                val latLng = location?.let {
                    LatLng(it.latitude, it.longitude)
                }
                callback(latLng)
            }
        }
    }
}
