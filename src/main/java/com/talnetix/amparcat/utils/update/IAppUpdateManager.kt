/*
 * Contract for checking, installing and finishing app updates, with defaults that let callers pass
 * only an activity.
 */
package com.talnetix.amparcat.utils.update

import android.app.Activity
import android.content.Intent

interface IAppUpdateManager {
    /**
     * By default optional updates are ignored and immediate updates are not preferred.
     */
    fun checkUpdate(
        activity: Activity,
        ignoreOptionalUpdates: Boolean = true,
        preferImmediate: Boolean = false,
        requiredVersion: String? = null,
        downloadProgress: ((Float) -> Unit)? = null,
        downloadFinished: ((Boolean) -> Unit)? = null,
        onNoUpdate: (() -> Unit)? = null
    )
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun completeUpdate()
}
