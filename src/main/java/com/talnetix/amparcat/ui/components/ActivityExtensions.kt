/*
 * Caps the font scale of an activity's resources at max by replacing their configuration with a
 * copy whose fontScale is max. Nothing changes when the scale is already at or below max, or when
 * no WindowManager is found.
 */
package com.talnetix.amparcat.ui.components

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat

/**
 * Limits how large the font of the page can be. Affected by "Font size" option in settings.
 */
fun Activity.coerceFontScale(max: Float) {
    val configuration: Configuration = resources.configuration
    val fontScale = configuration.fontScale
    if (fontScale > max) {
        // The copy keeps every other setting; for example, a scale of 2.0 with max 1.5 becomes
        // 1.5.
        val newConfiguration = Configuration(configuration)
        newConfiguration.fontScale = max
        val metrics: DisplayMetrics = resources.displayMetrics
        val windowManager = ContextCompat.getSystemService(this, WindowManager::class.java)
        if (windowManager != null) {
            // On R and later, the update runs only when the activity has a display. Earlier
            // versions first refill the metrics from the default display.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (display != null) {
                    @Suppress("DEPRECATION")
                    resources.updateConfiguration(newConfiguration, metrics)
                }
            } else {
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getMetrics(metrics)
                @Suppress("DEPRECATION")
                resources.updateConfiguration(newConfiguration, metrics)
            }
        }
    }
}
