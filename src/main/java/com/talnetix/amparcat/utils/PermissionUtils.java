/*
 * Checks at call time whether runtime permissions are granted. It uses the AmParcatApp instance as
 * the Context unless the caller passes one, and returns a boolean without requesting anything.
 */
package com.talnetix.amparcat.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public abstract class PermissionUtils {

    /**
     * Both fine and coarse location must be granted; either one alone returns false.
     */
    public static boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(AmParcatApp.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(AmParcatApp.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasAccountsPermission() {
        return ContextCompat.checkSelfPermission(AmParcatApp.getInstance(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
