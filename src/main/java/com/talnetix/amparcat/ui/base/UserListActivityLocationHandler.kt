/*
 * Drives the location permission flow for UserListActivity and notifies the current fragment
 * through onLocationStatusChange when access becomes available. request launches the system prompt
 * for fine and coarse location unless permission is already held. The result callback re-checks
 * permission and either notifies the fragment or offers a dialog that opens the app's settings
 * page. Choosing settings sets pendingAppSettings, and onActivityResume then notifies the fragment
 * once permission is present on return. The fragment is looked up at each notification, so a null
 * result skips it.
 */
package com.talnetix.amparcat.ui.base

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat

import com.talnetix.amparcat.R
import com.talnetix.amparcat.utils.location.LocationUtils

class UserListActivityLocationHandler(
    private val activity: UserListActivity,
    private val currentFragmentProvider: () -> BaseFragment?
) {
    companion object {
        private const val TAG = "UserListActivityLocationHandler"
    }

    private var pendingAppSettings = false

    /**
     * The launcher is registered while the handler is constructed, because the Activity Result API
     * requires registration before the activity reaches STARTED. The handler must therefore be
     * created early in the activity's setup.
     */
    private val requestPermissionLauncher =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->

            Log.d(TAG, "requestPermissionLauncher onResult $result")

            // Permission is re-read through LocationUtils rather than taken from the result map,
            // so the outcome follows whatever LocationUtils counts as granted.
            val hasPermission = LocationUtils.hasPermissions(activity)

            if (!hasPermission) {
                showOpenAppSettingsDialog()
            } else {
                currentFragmentProvider()?.onLocationStatusChange()
            }
        }

    fun request() {

        Log.d(TAG, "request")

        val hasPermission = LocationUtils.hasPermissions(activity)
        val showRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            activity, Manifest.permission.ACCESS_FINE_LOCATION
        ) || ActivityCompat.shouldShowRequestPermissionRationale(
            activity, Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // When permission is already held, nothing is launched and the fragment is not notified.
        if (hasPermission) {
            Log.d(TAG, "locationPermissionGranted")
        } else if (showRequestPermissionRationale) {
            Log.d(TAG, "shouldShowRationale")
            requestPermissionLauncher.launch(arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ))
        } else {
            Log.d(TAG, "asking for permission")
            requestPermissionLauncher.launch(arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ))
        }
    }

    private fun showOpenAppSettingsDialog() {
        AlertDialog.Builder(activity, R.style.DialogWhiteBackground)
            .setTitle(R.string.location_permission_required)
            .setMessage(R.string.permission_denied_message)
            .setPositiveButton(R.string.open_settings) { _, _ ->
                pendingAppSettings = true
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", activity.packageName, null)
                intent.data = uri
                activity.startActivity(intent)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Notifies the current fragment once the permissions were granted from the app settings.
     */
    fun onActivityResume() {
        if (pendingAppSettings && LocationUtils.hasPermissions(activity)) {
            pendingAppSettings = false
            currentFragmentProvider()?.onLocationStatusChange()
        }
    }
}
