/*
 * Picks the map platform by probing Google Play services and Huawei availability; AppMapUtils uses
 * the result to choose its fragment factory.
 */
package com.talnetix.amparcat.ui.map

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.talnetix.amparcat.ui.map.huawei.HuaweiUtils

object AppServices {
    fun isGoogleAvailable(context: Context?): Boolean {
        if (context == null) return false
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    private fun isHuaweiAvailable(context: Context): Boolean {
        return HuaweiUtils.isHuaweiAvailable(context)
    }

    enum class Type { Google, Huawei, None }

    fun getType(context: Context?): Type {
        // A null context yields None without probing either service.
        context ?: return Type.None
        val huaweiAvailable = isHuaweiAvailable(context)
        val googleAvailable = isGoogleAvailable(context)
        val flavorName = "amparcatProductionHuawei".lowercase()
        // This lowercased name contains "huawei", so the branch is always taken: Huawei wins when
        // both are present, then Google, and the checks after it can only end in None.
        if (flavorName.contains("huawei")) {
            if (huaweiAvailable) return Type.Huawei
            if (googleAvailable) return Type.Google
        }
        if (googleAvailable) return Type.Google
        if (huaweiAvailable) return Type.Huawei
        return Type.None
    }
}
