// Stand-in for com.huawei.hms.jos (Huawei JOS app update client, not served): the store offers no update on this
// machine, so a check answers with update info that holds none.
package com.huawei.hms.jos

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack

object JosApps {
    @JvmStatic
    fun getAppUpdateClient(activity: Activity): AppUpdateClient = AppUpdateClient()
}

class AppUpdateClient {
    /** Reports the store's answer: status 3 (no upgrade) and no ApkUpgradeInfo. */
    fun checkAppUpdate(context: Context, callback: CheckUpdateCallBack) {
        callback.onUpdateInfo(Intent().putExtra("status", 3))
    }

    /** Would show the store's update dialog; without an update nothing is shown. */
    fun showUpdateDialog(context: Context, info: ApkUpgradeInfo, forceUpdate: Boolean) {}
}
