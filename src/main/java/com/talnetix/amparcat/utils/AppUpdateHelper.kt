package com.talnetix.amparcat.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.talnetix.amparcat.BuildConfig
import com.talnetix.amparcat.model.NewContent
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.utils.update.AppUpdateManagerProvider
import com.talnetix.amparcat.utils.update.IAppUpdateManager

/**
 * In-app updates (through the store's IAppUpdateManager), the version seen on the previous run (for "what's new")
 * and the server's new-content popups.
 */
object AppUpdateHelper {
    private const val PREFS = "AppUpdateHelper"
    private const val KEY_VERSION = "lastVersion"
    private const val KEY_UPDATE_VERSION_CODE = "updateVersionCode"

    private var context: Context? = null
    private var manager: IAppUpdateManager? = null

    /** The version name the app had on its previous run; null on the first run. */
    var prevVersion: String? = null
        private set

    val currentVersion: String
        get() = BuildConfig.VERSION_NAME

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prevVersion = prefs.getString(KEY_VERSION, null)
        prefs.edit().putString(KEY_VERSION, currentVersion).apply()
    }

    /** The version code of the update the store offers (0 when none is known). */
    @JvmStatic
    fun getUpdateVersionCode(): Int =
            context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getInt(KEY_UPDATE_VERSION_CODE, 0) ?: 0

    private fun manager(activity: Activity): IAppUpdateManager =
            manager ?: AppUpdateManagerProvider.build(activity).also { manager = it }

    @JvmStatic
    @JvmOverloads
    fun checkUpdate(activity: Activity?, ignoreOptionalUpdates: Boolean = true, preferImmediate: Boolean = false,
                    requiredVersion: String? = null, downloadProgress: ((Float) -> Unit)? = null,
                    downloadFinished: ((Boolean) -> Unit)? = null, onNoUpdate: (() -> Unit)? = null) {
        activity ?: return onNoUpdate?.invoke() ?: Unit
        manager(activity).checkUpdate(activity, ignoreOptionalUpdates, preferImmediate, requiredVersion, downloadProgress, downloadFinished, onNoUpdate)
    }

    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        manager?.onActivityResult(requestCode, resultCode, data)
    }

    /** Installs a downloaded update. */
    @JvmStatic
    fun showInstallDialog(activity: Activity) {
        manager(activity).completeUpdate()
    }

    /** Shows the "what's new" page; onFinish once it is closed. */
    fun showWhatsNew(activity: Activity, url: String, onFinish: () -> Unit) {
        val dialog = UIUtil.showWebViewAlert(activity, url) ?: return onFinish()
        dialog.setOnDismissListener { onFinish() }
    }

    /** Shows a new-content page of the server; onClose once it is closed. */
    fun showNewContent(activity: Activity, newContent: NewContent, onClose: () -> Unit) {
        val dialog = UIUtil.showWebViewAlert(activity, newContent.url) ?: return onClose()
        dialog.setOnDismissListener { onClose() }
    }

    /** Tells the server that a new-content item was "opened" or "closed". */
    fun sendNewContentEvent(id: String, action: String) {
        ApiHelper.getApi().sendNewContentEvent(id, action).enqueue(ApiCallbackKt<BaseData>({ _, _, _, _ -> }, false))
    }
}
