/*
 * Reads a Firebase Dynamic Link from an incoming intent, keeps any promo code and affiliation it
 * carries in private shared preferences, and hands them to screens later. handleDynamicLink stores
 * one promo copy each for Start, AuthTerms and Home. Each screen's checkForPromo then reads its
 * own key, clears it and sends a check or apply request to the API. The affiliation is read once
 * through consumePendingAffiliation. A link's values only reach the later checks if
 * handleDynamicLink has already run.
 */
package com.talnetix.amparcat.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.PromoResponseData
import com.talnetix.amparcat.sync.ApiHelper

object DynamicLinksHandler {

    /**
     * Also used as the SharedPreferences file name, so changing it leaves already stored values
     * unreachable.
     */
    const val TAG = "DynamicLinksHandler"

    /**
     * Constant names become part of the preference keys, e.g. "pending_promo_Home", so renaming
     * one loses values stored under the old name.
     */
    enum class Screen {
        Start,
        AuthTerms,
        Home,
        HomeWithPhoneNumber
    }


    /**
     * The callback runs exactly once, after either success or failure, so callers can go on
     * whether or not a link was found.
     */
    fun handleDynamicLink(
        activityContext: Activity,
        intent: Intent,
        callback: (() -> Void?)? = null
    ) {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(activityContext) { pendingDynamicLinkData ->
                // Get deep link from result (may be null if no link is found)
                val deepLink = pendingDynamicLinkData?.link

                Log.d(TAG, "handleDynamicLink deepLink=${deepLink}")

                // Only the last path segment counts. A link ending in "/summer-promo" stores
                // "summer-promo" for three screens, while a segment without "promo" stores
                // nothing.
                deepLink?.lastPathSegment?.let { lastPathSegment ->

                    Log.d(TAG, "handleDynamicLink lastPathSegment=${lastPathSegment}")


                    if (lastPathSegment.contains("promo")) {
                        setPendingPromo(activityContext, lastPathSegment)
                    }
                }

                // This is null when there is no link or no such query parameter; an empty value is
                // still stored.
                val installAffiliation = deepLink?.getQueryParameter("affiliation")

                Log.d(TAG, "handleDynamicLink install affiliation: '$installAffiliation'")

                if (installAffiliation != null) {
                    setPendingAffiliation(activityContext, installAffiliation)
                }
                // The apply() writes above have already updated the in-memory preferences, so the
                // callback can read them.
                callback?.invoke()
            }
            .addOnFailureListener(activityContext) { e ->
                Log.w(TAG, "getDynamicLink:onFailure", e)
                callback?.invoke()
            }
    }


    // ***************************************
    // Affiliation
    // ***************************************

    private fun getPrefs(context: Context) =
        context.getSharedPreferences(TAG, Context.MODE_PRIVATE)

    internal fun setPendingAffiliation(context: Context, source: String) {
        getPrefs(context).edit().putString("pending_affiliation", source).apply()
    }

    /**
     * This is a one-shot read: the value is removed once returned, so a second call gives null.
     */
    fun consumePendingAffiliation(context: Context): String? {
        val affiliation = getPrefs(context).getString("pending_affiliation", null)
        if (affiliation != null)
            getPrefs(context).edit().remove("pending_affiliation").apply()
        return affiliation
    }


    // ***************************************
    // Promo
    // ***************************************

    internal fun setPendingPromo(context: Context, promo: String) {
        Log.d(TAG, "setPendingPromo promo=${promo}")
        getPrefs(context).edit()
            .putString("pending_promo_${Screen.Start}", promo)
            .putString("pending_promo_${Screen.AuthTerms}", promo)
            .putString("pending_promo_${Screen.Home}", promo)
            .apply()
    }

    /**
     * Queues the code for one screen only; checkForPromo uses it to re-queue under
     * HomeWithPhoneNumber.
     */
    internal fun setPendingPromo(context: Context, promo: String, screen: Screen) {
        Log.d(TAG, "setPendingPromo promo=${promo}")
        getPrefs(context)
            .edit()
            .putString("pending_promo_${screen}", promo)
            .apply()
    }

    private fun getPendingPromo(
        context: Context,
        screen: Screen
    ): String? {
        return getPrefs(context).getString("pending_promo_${screen}", null)
    }

    private fun clearPendingPromo(context: Context) {
        getPrefs(context)
            .edit()
            .remove("pending_promo_${Screen.Start}")
            .remove("pending_promo_${Screen.AuthTerms}")
            .remove("pending_promo_${Screen.Home}")
            .apply()
    }

    private fun clearPendingPromo(context: Context, screen: Screen) {
        getPrefs(context)
            .edit()
            .remove("pending_promo_${screen}")
            .apply()
    }

    /**
     * Seeing the promo on Home also drops the Start and AuthTerms copies, but not a
     * HomeWithPhoneNumber copy. Other screens clear only their own key.
     */
    private fun seenPendingPromo(context: Context, screen: Screen) {
        if (screen == Screen.Home) {
            clearPendingPromo(context)
        } else {
            clearPendingPromo(context, screen)
        }
    }


    @JvmOverloads
    fun checkForPromo(
        activityContext: Activity,
        screen: Screen,
        callback: ((PromoResponseData?) -> Unit)? = null
    ) {
        Log.d(TAG, "checkForActivity screen=${screen}")
        val pendingPromo = getPendingPromo(activityContext, screen)

        if (pendingPromo == null) {
            callback?.invoke(null)
            return
        }

        Log.d(TAG, "checkForActivity hasPendingPromo=${pendingPromo}")

        // The key is cleared before the request is sent, so a failed request does not retry the
        // same code later.
        seenPendingPromo(activityContext, screen)

        // Home screens apply the code, while Start and AuthTerms only check it.
        val promoRequest =
            if (screen == Screen.Home || screen == Screen.HomeWithPhoneNumber) {
                ApiHelper.getApi().sendPromoApply(pendingPromo)
            } else {
                ApiHelper.getApi().sendPromoCheck(pendingPromo)
            }
        promoRequest
            .enqueue(object : ApiCallback<BaseResponse<PromoResponseData>>() {
                override fun success(response: BaseResponse<PromoResponseData>?) {
                    Log.d(TAG, "sendPromoCheck response=${response?.data}")

                    // Re-queuing the code lets a later checkForPromo with HomeWithPhoneNumber send
                    // an apply request for it again.
                    if (response?.data?.requiresPhoneNumber == true) {
                        setPendingPromo(
                            activityContext,
                            promo = pendingPromo,
                            screen = Screen.HomeWithPhoneNumber
                        )
                    }

                    // check if promo code message
                    val message = response?.data?.message
                    // When there is a message, the callback waits for the OK tap. If the activity
                    // is finishing or destroyed, the callback is not invoked at all.
                    if (message.isNullOrEmpty()) {
                        callback?.invoke(response?.data)
                    } else if (!activityContext.isFinishing && !activityContext.isDestroyed) {
                        AlertDialog.Builder(activityContext)
                            .setMessage(message)
                            .setPositiveButton(
                                "OK"
                            ) { dialog, which ->
                                callback?.invoke(response?.data)
                            }
                            .show()
                    }
                }

                override fun failure(error: String?) {
                    Log.d(TAG, "sendPromoCheck error=${error}")
                    // The caller sees a failure as null, the same value it gets when no promo is
                    // pending.
                    callback?.invoke(null)
                }

            })
    }


}
