/*
 * Opens navigation to a coordinate, choosing the link format from the AppServices device type.
 * Huawei devices get a petalmaps link, with a Petal Maps web link used when no app resolves it.
 * All other devices get a geo: URI. Each mode maps to a different token for each format. Any
 * exception while building or starting the intent is printed and swallowed, so callers get no
 * failure signal.
 */
package com.talnetix.amparcat.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.talnetix.amparcat.ui.map.AppServices

object NavigationUtils {

    private const val Tag: String = "NavigationUtils"

    enum class Mode {
        Drive,
        Walk
    }

    fun openNavigation(context: Context, latitude: Double, longitude: Double, mode: Mode = Mode.Drive) {
        try {
            // Any type other than Huawei falls through to the geo: branch.
            when (AppServices.getType(context)) {
                AppServices.Type.Huawei -> run {
                    val modeToken = when (mode) {
                        Mode.Drive -> "drive"
                        Mode.Walk -> "walk"
                    }
                    val petalMapsUrl = "petalmaps://navigation?daddr=$latitude,$longitude&type=$modeToken"
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(petalMapsUrl))
                    // Check if the PetalMaps app can handle the URL
                    if (intent.resolveActivity(context.packageManager) != null) {
                        // This branch starts from the caller's context and adds no new-task flag.
                        context.startActivity(intent)
                    } else {
                        // If the PetalMaps app is not installed or capable, fallback to the web URL
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.petalmaps.com/navigate/?daddr=$latitude,$longitude&type=$modeToken")))
                    }
                }
                else -> run {
                    val modeToken = when (mode) {
                        Mode.Drive -> "d"
                        Mode.Walk -> "w"
                    }
                    // For example, 12.5, 45.0 in Walk gives geo:12.5,45.0?q=12.5,45.0&mode=w.
                    val urlAddress = "geo:$latitude,$longitude?q=$latitude,$longitude&mode=$modeToken"
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlAddress))
                    // Started from the application context, so a new task is required
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The passed context is not used in this branch.
                    UIUtils.getAppContext().startActivity(intent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
