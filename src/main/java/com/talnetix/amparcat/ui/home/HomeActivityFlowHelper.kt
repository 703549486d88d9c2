/*
 * Runs the home screen's one-time startup steps in a fixed order: car number prompt, phone number
 * prompt, promo link check, app info load, update check, what's new, then new content. Each step
 * is wrapped in a Promise that resolves when the step's own callback fires, and the bind chain
 * starts each step only after the previous one resolves. The singleton keeps the pending prompt
 * callbacks, a one-shot skip flag and the loaded app info, which later steps read. HomeActivity
 * must forward its activity results to onActivityResult, or the car and phone prompts never resume
 * the chain.
 */
package com.talnetix.amparcat.ui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import com.shopify.promises.Promise
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.AppInfoResponseData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.NewContentResponseData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.account.car.CarNumbersActivity
import com.talnetix.amparcat.ui.account.phoneNumber.PhoneNumberFragment
import com.talnetix.amparcat.utils.AppUpdateHelper
import com.talnetix.amparcat.utils.DynamicLinksHandler
import kotlin.math.ceil

/**
 * As a Kotlin object, its fields live for the whole process and are shared by every HomeActivity
 * instance.
 */
object HomeActivityFlowHelper {

    private const val TAG = "HomeActivityFlowHelper"
    /**
     * Keys in the preferences file named by TAG; once a key is true, that prompt is skipped on
     * later launches until reset clears it.
     */
    private const val HAS_ASKED_CAR_NUMBER = TAG + ".HAS_ASKED_CAR_NUMBER"
    private const val HAS_ASKED_PHONE_NUMBER = TAG + ".HAS_ASKED_PHONE_NUMBER"
    /**
     * Matched in onActivityResult to pick which pending callback to run.
     */
    private const val ADD_CAR_REQUEST_CODE = 0x3C3E
    private const val ADD_PHONE_NUMBER_REQUEST_CODE = 0x3C48
    /**
     * Continuation of an open prompt, set just before the prompt screen opens and cleared whenever
     * the prompt is skipped.
     */
    private var carNumberCallback: (() -> Unit)? = null
    private var phoneNumberCallback: (() -> Unit)? = null
    /**
     * Set by preventStartFlow and consumed by the next startOnCreateFlow, which skips the whole
     * flow and clears it, so exactly one start is skipped.
     */
    private var _preventStartFlow: Boolean = false
    /**
     * Set by executeAppInfo and read by the update and what's new steps that follow it; stays null
     * or stale if the load failed.
     */
    private var appInfo: AppInfoResponseData? = null

    fun preventStartFlow() {
        _preventStartFlow = true
    }

    fun startOnCreateFlow(
        activity: HomeActivity
    ) {
        if (_preventStartFlow) {
            _preventStartFlow = false
            return
        }

        try {
            // Started before the chain and not awaited by it.
            SessionUtils.getCarDocuments().fetchAll()

            // Every bind stage passes an error through unchanged and runs the next step only on
            // success; the steps shown here only ever resolve, so the chain halts only when a step
            // never calls back.
            executeInit()
                .bind {
                    when (it) {
                        is Promise.Result.Error -> Promise.ofError(it.error)
                        is Promise.Result.Success -> {
                            it.value
                            executeCarNumber(activity)
                        }
                    }
                }
                .bind {
                    when (it) {
                        is Promise.Result.Error -> Promise.ofError(it.error)
                        is Promise.Result.Success -> {
                            it.value
                            executePhoneNumber(activity)
                        }
                    }
                }
                .bind {
                    when (it) {
                        is Promise.Result.Error -> Promise.ofError(it.error)
                        is Promise.Result.Success -> {
                            it.value
                            executeDynamicLink(activity)
                        }
                    }
                }
                .bind {
                    when (it) {
                        is Promise.Result.Error -> Promise.ofError(it.error)
                        is Promise.Result.Success -> {
                            it.value
                            executeAppInfo()
                        }
                    }
                }
                .bind {
                    when (it) {
                        is Promise.Result.Error -> Promise.ofError(it.error)
                        is Promise.Result.Success -> {
                            val appInfoData = it.value
                            // Reads requiredVersion from the appInfo field set by the previous
                            // step rather than from the bound value.
                            executeAppUpdate(activity)
                        }
                    }
                }
                .bind {
                    when (it) {
                        is Promise.Result.Error -> Promise.ofError(it.error)
                        is Promise.Result.Success -> {
                            it.value
                            executeWhatsNew(activity)
                        }
                    }
                }
                .bind {
                    when (it) {
                        is Promise.Result.Error -> Promise.ofError(it.error)
                        is Promise.Result.Success -> {
                            it.value
                            executeNewContent(activity)
                        }
                    }
                }
                .whenComplete {
                }

        } catch (e: Exception) {
            // Only catches exceptions thrown while building the chain, such as from fetchAll, not
            // failures inside later callbacks.
            e.printStackTrace()
        }
    }

    /**
     * resultCode and data are ignored, so the flow continues whether the user added a number or
     * cancelled; a callback stays stored after running, so a repeated result invokes it again.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "onActivityResult requestCode=$requestCode, resultCode=$resultCode")
        if (requestCode == ADD_CAR_REQUEST_CODE) {
            carNumberCallback?.invoke()
        }
        if (requestCode == ADD_PHONE_NUMBER_REQUEST_CODE) {
            phoneNumberCallback?.invoke()
        }
    }

    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(TAG, Context.MODE_PRIVATE)

    /**
     * Clears both asked flags so both prompts can appear in the next flow; a null context does
     * nothing.
     */
    fun reset(context: Context?) {
        if (context == null) return
        getPrefs(context).edit().clear().apply()
    }

    /**
     * Resolves at once, giving the chain its first value.
     */
    private fun executeInit(): Promise<Any, Error> {
        return Promise<Any, Error> { subscriber ->
            subscriber.resolve(true)
        }
    }

    /**
     * A failed load resolves with null instead of an error, so the chain still continues.
     */
    private fun executeAppInfo(): Promise<AppInfoResponseData?, Error> {
        return Promise<AppInfoResponseData?, Error> { subscriber ->
            loadAppInfo { data ->
                appInfo = data
                subscriber.resolve(data)
            }
        }
    }

    /**
     * The callback gets the response payload on success, or null on failure after the base failure
     * handling runs.
     */
    internal fun loadAppInfo(callback: (AppInfoResponseData?) -> Unit) {
        Log.d(TAG, "loadAppInfo")
        SessionUtils.getAppInfo(object :
            ApiCallback<BaseResponse<AppInfoResponseData>>() {
            override fun success(data: BaseResponse<AppInfoResponseData>) {
                callback(data.data)
            }

            override fun failure(error: String?) {
                super.failure(error)
                callback(null)
            }
        })
    }

    /**
     * The completed flag makes resolve run at most once, since the stored callback can be invoked
     * again by a later activity result.
     */
    private fun executeCarNumber(activity: HomeActivity): Promise<Any, Error> {
        return Promise<Any, Error> { subscriber ->
            var completed = false
            handleAddCarNumber(activity) {
                if (completed) return@handleAddCarNumber
                completed = true
                // An exception from resolve is printed here instead of propagating into the
                // caller, which may be onActivityResult.
                try {
                    subscriber.resolve(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Calls back at once when activity is null, when already asked (unless forceAsk), or when the
     * user has a car number; otherwise it opens the car screen and the callback runs later from
     * onActivityResult.
     */
    fun handleAddCarNumber(activity: HomeActivity?, forceAsk: Boolean = false, callback: () -> Unit) {
        Log.d(TAG, "handleAddCarNumber")
        if (activity == null) {
            callback()
            return
        }
        if (getPrefs(activity).getBoolean(HAS_ASKED_CAR_NUMBER, false) && !forceAsk) {
            carNumberCallback = null
            callback()
            return
        }
        if (SessionUtils.getAppUser()?.hasCarNumber == true) {
            carNumberCallback = null
            callback()
            return
        }
        // Written before the screen opens, so the prompt appears at most once even if the user
        // leaves without answering.
        getPrefs(activity).edit().putBoolean(HAS_ASKED_CAR_NUMBER, true).apply()
        carNumberCallback = callback
        CarNumbersActivity.openForResult(ADD_CAR_REQUEST_CODE, activity, 104, true)
    }

    private fun executePhoneNumber(activity: HomeActivity): Promise<Any, Error> {
        return Promise<Any, Error> { subscriber ->
            var completed = false
            handleAddPhoneNumber(activity) {
                if (completed) return@handleAddPhoneNumber
                completed = true
                subscriber.resolve(true)
            }
        }
    }

    /**
     * Same path as the car prompt, but with no forceAsk option and no null-activity case.
     */
    private fun handleAddPhoneNumber(activity: HomeActivity, callback: () -> Unit) {
        Log.d(TAG, "handleAddPhoneNumber")
        if (getPrefs(activity).getBoolean(HAS_ASKED_PHONE_NUMBER, false)) {
            phoneNumberCallback = null
            callback()
            return
        }
        if (SessionUtils.getAppUser()?.hasPhoneNumber == true) {
            phoneNumberCallback = null
            callback()
            return
        }
        getPrefs(activity).edit().putBoolean(HAS_ASKED_PHONE_NUMBER, true).apply()
        phoneNumberCallback = callback
        PhoneNumberFragment.openActivityForResult(ADD_PHONE_NUMBER_REQUEST_CODE, activity, true, false)
    }

    /**
     * Resolves only when handleAppUpdate calls back; no guard against repeated calls.
     */
    private fun executeAppUpdate(activity: HomeActivity): Promise<Any, Error> {
        return Promise<Any, Error> { subscriber ->
            handleAppUpdate(appInfo?.requiredVersion, activity) {
                subscriber.resolve(true)
            }
        }
    }

    /**
     * On a successful download only the install dialog is shown and the callback is never called,
     * so the later chain steps do not run; a failed download or the last lambda continues the
     * flow.
     */
    private fun handleAppUpdate(requiredVersion: String?, activity: HomeActivity, callback: () -> Unit) {
        Log.d(TAG, "handleAppUpdate")
        AppUpdateHelper.checkUpdate(activity, false, false, requiredVersion, { progress: Float ->
            activity.progressBar?.visibility = View.VISIBLE
            // Progress is scaled by 100 and rounded up, e.g. 0.421 gives 42.1 and then 43.
            activity.progressBar?.setProgress(ceil(progress * 100).toInt(), true)
            Log.d(TAG, "update progress=$progress")
        }, { downloadSuccess: Boolean ->
            activity.progressBar?.visibility = View.INVISIBLE
            // Hidden and filled to 100 whether or not the download succeeded.
            activity.progressBar?.setProgress(100, true)
            Log.d(TAG, "update downloadSuccess=$downloadSuccess")
            if (downloadSuccess) {
                AppUpdateHelper.showInstallDialog(activity)
            } else {
                callback()
            }
        }, {
            callback()
        })
    }

    private fun executeWhatsNew(activity: Activity): Promise<Any, Error> {
        return Promise<Any, Error> { subscriber ->
            handleWhatsNew(activity, appInfo?.whatsNewUrl) {
                subscriber.resolve(true)
            }
        }
    }

    /**
     * Each branch calls onFinish exactly once; the page is shown only when a url exists,
     * prevVersion is known and it orders below currentVersion.
     */
    private fun handleWhatsNew(activity: Activity, url: String?, onFinish: (() -> Any?)? = null) {
        Log.d(TAG, "handleWhatsNew prevVersion=${AppUpdateHelper.prevVersion} currentVersion=${AppUpdateHelper.currentVersion}")
        if (url == null) {
            Log.d(TAG, "handleWhatsNew no url to display")
            onFinish?.invoke()
            return
        }
        if (AppUpdateHelper.prevVersion == null) {
            Log.d(TAG, "handleWhatsNew no prevVersion found")
            onFinish?.invoke()
            return
        }
        // A lower previous version means the app changed version since the last run; onFinish then
        // waits for the page to be closed.
        if (AppUpdateHelper.prevVersion!!.compareTo(AppUpdateHelper.currentVersion) < 0) {
            Log.d(TAG, "handleWhatsNew no prevVersion found")
            AppUpdateHelper.showWhatsNew(activity, url) {
                onFinish?.invoke()
            }
        } else {
            Log.d(TAG, "handleWhatsNew prevVersion is not lower than current version")
            onFinish?.invoke()
        }
    }

    private fun executeNewContent(activity: HomeActivity): Promise<Any, Error> {
        return Promise<Any, Error> { subscriber ->
            handleNewContent(activity) {
                subscriber.resolve(true)
            }
        }
    }

    /**
     * A present item is reported as "opened" before display and "closed" on dismissal, then the
     * flow continues; no item or a failed request continues directly.
     */
    private fun handleNewContent(activity: HomeActivity, callback: () -> Unit) {
        Log.d(TAG, "handleNewContent")
        ApiHelper.getApi().getNewContent().enqueue(object :
            ApiCallback<BaseResponse<NewContentResponseData>>() {
            // The nullable response goes through safe calls, so a missing body is handled like
            // having no item.
            override fun success(data: BaseResponse<NewContentResponseData>?) {
                val newContent = data?.data?.item
                Log.d(TAG, "handleNewContent newContent=${newContent}")
                if (newContent != null) {
                    AppUpdateHelper.sendNewContentEvent(newContent.id, "opened")
                    AppUpdateHelper.showNewContent(activity, newContent, {
                        AppUpdateHelper.sendNewContentEvent(newContent.id, "closed")
                        callback()
                    })
                } else {
                    callback()
                }
            }

            override fun failure(error: String?) {
                super.failure(error)
                Log.d(TAG, "handleNewContent error=$error")
                callback()
            }
        })
    }

    /**
     * Resolves once the promo check reports back.
     */
    private fun executeDynamicLink(activity: HomeActivity): Promise<Any, Error> {
        return Promise<Any, Error> { subscriber ->
            handleDynamicLink(activity) {
                subscriber.resolve(true)
            }
        }
    }

    private fun handleDynamicLink(activity: HomeActivity, callback: () -> Unit) {
        Log.d(TAG, "handleDynamicLink")
        // The callback runs once the promo check for the Home screen finishes.
        DynamicLinksHandler.checkForPromo(activity, DynamicLinksHandler.Screen.Home) {
            callback()
        }
    }

}
