/*
 * Checks the Huawei update service for a newer app version and, when one is found, shows the SDK's
 * own update dialog. checkUpdate asks the JosApps update client for upgrade info. The private
 * UpdateCallBack turns the reply intent into an ApkUpgradeInfo, or null, and passes it to a
 * lambda. A non-null result goes to checkUpdatePop, with preferImmediate used as the dialog's
 * force flag. A null result runs onNoUpdate, and onActivityResult and completeUpdate do nothing
 * here.
 */
package com.talnetix.amparcat.utils.update

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack

class HuaweiAppUpdateManager(context: Context) : IAppUpdateManager {

    companion object {
        private const val TAG = "HuaweiAppUpdateManager"
    }

    override fun checkUpdate(
        activity: Activity,
        ignoreOptionalUpdates: Boolean,
        preferImmediate: Boolean,
        requiredVersion: String?,
        downloadProgress: ((Float) -> Unit)?,
        downloadFinished: ((Boolean) -> Unit)?,
        onNoUpdate: (() -> Unit)?
    ) {
        val appUpdateClient = JosApps.getAppUpdateClient(activity)
        // The let branch returns Unit, which is non-null, so the elvis runs onNoUpdate only when
        // the callback passes null.
        appUpdateClient.checkAppUpdate(activity, UpdateCallBack {
            it?.let {
                checkUpdatePop(activity, it, preferImmediate)
            } ?: onNoUpdate?.invoke()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // no-op
    }

    override fun completeUpdate() {
        // no-op
    }

    private class UpdateCallBack(val callback: (ApkUpgradeInfo?) -> Unit) : CheckUpdateCallBack {
        override fun onMarketInstallInfo(intent: Intent?) {}
        override fun onMarketStoreError(resultCode: Int) {}
        override fun onUpdateStoreError(day: Int) {}
        /**
         * Only this override reaches the lambda, and only for a non-null intent; a null intent or
         * any store error calls neither checkUpdatePop nor onNoUpdate.
         */
        override fun onUpdateInfo(intent: Intent?) {
            Log.i(TAG, "UpdateCallBack onUpdateInfo")
            if (intent != null) {
                // status, failcause and failreason feed the log line only.
                val status = intent.getIntExtra("status", -1)
                val rtnCode = intent.getIntExtra("failcause", -1)
                val rtnMessage = intent.getStringExtra("failreason")
                val info = intent.getSerializableExtra("updatesdk_update_info")
                Log.i(
                    TAG,
                    "UpdateCallBack status=" + status + ", rtnCode=" + rtnCode + ", rtnMessage=" + rtnMessage
                            + ", info=" + info
                )
                // A missing extra or one of another type is passed on as null, meaning no update.
                if (info is ApkUpgradeInfo) {
                    callback.invoke(info)
                } else {
                    callback.invoke(null)
                }
            }
        }
    }

    /**
     * Shows the update dialog for the given upgrade info.
     *
     * @param activity update activity
     * @param apkUpgradeInfo
     * @param forceUpdate passed through to showUpdateDialog
     */
    internal fun checkUpdatePop(
        activity: Activity,
        apkUpgradeInfo: ApkUpgradeInfo,
        forceUpdate: Boolean
    ) {
        // A client is fetched again from the activity rather than kept from checkUpdate.
        JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, apkUpgradeInfo, forceUpdate)
        Log.i(TAG, "checkUpdatePop success")
    }
}
