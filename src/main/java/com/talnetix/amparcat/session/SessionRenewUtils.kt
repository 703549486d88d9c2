package com.talnetix.amparcat.session

import android.content.Context
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.CheckRenewSessionResponseData
import com.talnetix.amparcat.model.responses.RenewSessionResponseData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.utils.AmParcatApp
import com.talnetix.amparcat.utils.SecurityUtils

/**
 * Forced password renewal: once per session token the server is asked whether the user must choose a new
 * password (GET v1/user/renew_session). If so, the new password is sent with the server's challenge
 * (POST v1/user/renew_session) and the session continues with the access token that comes back.
 */
class SessionRenewUtils {

    companion object {
        private const val PREFS = "SessionRenewUtils"
        private const val KEY_CHECKED_TOKEN = "checkedToken"
    }

    private fun prefs() = AmParcatApp.getInstance()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** True once the current session token has been checked (and renewed, if it had to be). */
    val checked: Boolean
        get() = SessionUtils.accessToken != null && prefs()?.getString(KEY_CHECKED_TOKEN, null) == SessionUtils.accessToken

    private fun markChecked() {
        prefs()?.edit()?.putString(KEY_CHECKED_TOKEN, SessionUtils.accessToken)?.apply()
    }

    /**
     * Asks the server. When a new password is needed, [callbackSuccess] gets a function to call with it; that sends
     * it and then goes on with [callbackError] as well, the way out to the next screen. Without a needed renewal, or
     * on failure, [callbackError] runs.
     */
    fun check(callbackSuccess: (callback: (password: String) -> Unit) -> Unit, callbackError: () -> Unit) {
        ApiHelper.getApi().checkRenewSession().enqueue(object : ApiCallback<BaseResponse<CheckRenewSessionResponseData>>() {
            override fun success(response: BaseResponse<CheckRenewSessionResponseData>) {
                val challenge = response.data?.challenge
                if (response.data?.needs_new_password != true || challenge == null) {
                    markChecked()
                    callbackError()
                    return
                }
                callbackSuccess { password -> renew(challenge, password, callbackError) }
            }

            override fun failure(errorMessage: String?) {
                super.failure(errorMessage)
                callbackError()
            }
        })
    }

    /** Sends the new password (BCrypt) with the challenge and its hash (MD5 of challenge and token). */
    private fun renew(challenge: String, password: String, onDone: () -> Unit) {
        val hash = SecurityUtils.md5(challenge + SessionUtils.accessToken)
        ApiHelper.getApi().renewSession(challenge, hash, SecurityUtils.generateBCryptPassword(password))
                .enqueue(object : ApiCallback<BaseResponse<RenewSessionResponseData>>() {
                    override fun success(response: BaseResponse<RenewSessionResponseData>) {
                        response.data?.access_token?.let { SessionUtils.saveAccessToken(it) }
                        markChecked()
                        onDone()
                    }

                    override fun failure(errorMessage: String?) {
                        super.failure(errorMessage)
                        onDone()
                    }
                })
    }
}
