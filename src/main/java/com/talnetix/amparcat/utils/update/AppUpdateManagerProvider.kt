/*
 * Hands every caller the Huawei-backed implementation of IAppUpdateManager.
 */
package com.talnetix.amparcat.utils.update

import android.content.Context

object AppUpdateManagerProvider {
    fun build(context: Context): IAppUpdateManager {
        return HuaweiAppUpdateManager(context)
    }
}
