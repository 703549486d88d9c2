/*
 * Keeps one process-wide session for the loto API: an access token held in memory and persisted
 * with writeAccessToken, plus the last profile the server returned. Authenticated requests go
 * through ensureSession, which reloads the stored token when memory holds none, runs the request,
 * and on an unauthorized reply clears the session, logs in again and replays a clone of the
 * request. With no token at all it logs in first through loginAndCall. Profile calls overwrite
 * profile only when a response carries profile data, and onExpire clears everything and announces
 * it on the bus.
 */
package com.talnetix.amparcat.ui.loto.sync

import android.content.Context
import android.util.Log
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseErrorResponse
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.ui.loto.LotoApiCallback
import com.talnetix.amparcat.ui.loto.profile.LotoProfile
import com.talnetix.amparcat.utils.AmParcatApp
import com.talnetix.amparcat.utils.BusHelper
import retrofit2.Call

object LotoSession {
    private const val TAG = "LotoSession"

    /**
     * Posted on the bus by onExpire, after the session has been cleared.
     */
    class ExpiredEvent
    class InitializedEvent


    /**
     * Null means no session; ensureSession then tries the stored copy before logging in.
     */
    var lotoAccessToken: String? = null
        private set

    var profile: LotoProfile? = null
        private set

    /**
     * Memory and storage are written together so a later readAccessToken returns the same token.
     */
    internal fun saveAccessToken(applicationContext: Context, accessToken: String?) {
        lotoAccessToken = accessToken
        writeAccessToken(applicationContext, accessToken)
    }

    /**
     * Drops token and profile; the next ensureSession call will have to log in again.
     */
    fun clearSession(applicationContext: Context) {
        lotoAccessToken = null
        writeAccessToken(applicationContext, null)
        profile = null
    }

    fun start(applicationContext: Context) {
        this.lotoAccessToken = readAccessToken(applicationContext)
    }

    /**
     * Fetches the server profile through ensureSession. If none comes back and a fallback profile
     * was passed, the fallback is sent to initProfile; with neither, the error text, or "Unknown
     * error", is reported.
     */
    fun initWithAmParcat(
        applicationContext: Context,
        loginRequest: LotoApiScheme.LoginRequest,
        profile: LotoProfile? = null,
        toastError: Boolean = true,
        completion: (LotoProfile?, String?) -> Unit,
    ) {
        ensureSession(
            applicationContext,
            LotoApiHelper.getInstance().getApi().getProfile(),
            loginRequest
        ) { _, response, errorMessage, _ ->
            this@LotoSession.profile = response?.data?.toProfile()

            if (this@LotoSession.profile != null) {
                Log.d(TAG, "initWithAmParcat user profile loaded")
                completion.invoke(this@LotoSession.profile, null)
            } else {
                Log.d(TAG, "initWithAmParcat user profile is null")
                if (profile != null) {
                    Log.d(TAG, "initWithAmParcat will save profile $profile")

                    // The caller's profile is reported even when initProfile fails, so errorMess
                    // is the only sign that it was not stored.
                    initProfile(profile) { result, errorMess ->
                        completion.invoke(profile, errorMess)
                    }
                } else {
                    completion.invoke(null, errorMessage ?: "Unknown error")
                }
            }
        }
    }

    /**
     * Completes with either a token and null, or null and an error message, never both.
     */
    private fun login(
        loginRequest: LotoApiScheme.LoginRequest,
        toastError: Boolean = true,
        completion: (String?, String?) -> Unit,
    ) {
        LotoApiHelper.getInstance().getApi().login(loginRequest)
            .enqueue(LotoApiCallback(false, { result, response, errorM, _ ->
                val lotoAccessToken = response?.data?.accessToken
                Log.i(TAG, "login success=$result hasAccessToken=${lotoAccessToken != null} error=$errorM")
                if (lotoAccessToken == null) {

                    // A call marked successful but lacking a token still ends as a failure, with
                    // its own message.
                    val errorMessage =
                        if (result)
                            "Can't fetch access token"
                        else
                            errorM ?: "Unknown error"

                    completion.invoke(null, errorMessage)
                } else {

                    completion.invoke(lotoAccessToken, null)
                }
            }, toastError))
    }

    /**
     * Completion receives the request's own result, except when a login fails first, in which case
     * result is false and the response is null.
     */
    private fun <T : BaseData> ensureSession(
        applicationContext: Context,
        apiCall: Call<BaseResponse<T>>,
        loginRequest: LotoApiScheme.LoginRequest,
        completion: (Boolean, BaseResponse<T>?, String?, BaseErrorResponse?) -> Unit,
    ) {

        // Memory may be empty while storage still holds a token, e.g. before start has run.
        if (lotoAccessToken == null) {
            this@LotoSession.lotoAccessToken = readAccessToken(applicationContext)
        }

        if (lotoAccessToken != null) {
            val call = apiCall
            call.enqueue(LotoSessionApiCallback<T>({ result, response, errorM, errorResponse ->
                Log.i(TAG, "ensureSession success=$result")
                completion.invoke(result, response, errorM, errorResponse)
            }, {
                // onUnauthorized
                Log.w(TAG, "ensureSession onUnauthorized")
                clearSession(applicationContext)
                // A Retrofit Call can be executed only once and apiCall was already enqueued, so
                // the replay uses a clone.
                loginAndCall(
                    applicationContext,
                    loginRequest,
                    apiCall.clone(),
                    completion
                )
            }, false))
        } else {
            // Here apiCall has not been executed yet, so it is sent as is.
            loginAndCall(applicationContext, loginRequest, apiCall, completion)
        }
    }

    /**
     * After a successful login the request goes through a plain LotoApiCallback, so this path does
     * not log in and retry a second time.
     */
    internal fun <T : BaseData> loginAndCall(
        applicationContext: Context,
        loginRequest: LotoApiScheme.LoginRequest,
        apiCall: Call<BaseResponse<T>>,
        completion: (Boolean, BaseResponse<T>?, String?, BaseErrorResponse?) -> Unit,
    ) {
        login(loginRequest) { accessToken, errorM ->
            if (accessToken != null) {
                saveAccessToken(applicationContext, accessToken)
                apiCall.enqueue(LotoApiCallback(false, completion))
            } else {
                // Login failure is reported in the request's completion shape, with no response or
                // error body.
                completion.invoke(false, null, errorM, null)
            }
        }
    }

    fun onExpire() {
        // Uses the application context because callers of onExpire pass none.
        val applicationContext = AmParcatApp.getInstance().applicationContext
        clearSession(applicationContext)
        val bus = BusHelper.getBus()
        bus.post(ExpiredEvent())
    }

    fun getScheduledCount(
        applicationContext: Context?,
        loginRequest: LotoApiScheme.LoginRequest,
        completion: (LotoTicketsCountData?) -> Unit
    ) {
        val context = applicationContext ?: AmParcatApp.getInstance().applicationContext
        ensureSession(
            context,
            LotoApiHelper.getInstance().getApi().getTicketsCount(),
            loginRequest
        ) { result, response, errorMessage, _ ->
            Log.d(TAG, "getScheduledCount data=${response?.data?.scheduledTicketsActive}")
            // Result and error are ignored; any failure reaches the caller only as null.
            completion.invoke(response?.data)
        }
    }

    /**
     * Bypasses ensureSession, so there is no stored-token reload or re-login here. A previously
     * loaded profile is kept when the response has none, yet the caller still gets null and the
     * error.
     */
    fun loadProfile(completion: (LotoProfile?, String?) -> Unit) {
        Log.d(TAG, "loadProfile")
        val call = LotoApiHelper.getInstance().getApi().getProfile()
        call.enqueue(LotoApiCallback(false, { result, response, errorM, _ ->
            val _profile = response?.data?.toProfile()
            if (_profile!=null) {
                profile = _profile
            }
            completion.invoke(_profile, errorM)
        }))
    }

    /**
     * Called by initWithAmParcat; like saveProfile and saveTerms, it replaces profile only when
     * the response holds profile data.
     */
    private fun initProfile(profile: LotoProfile, completion: ((Boolean, String?) -> Unit)? = null) {
        LotoApiHelper.getInstance().getApi().initProfile(profile)
            .enqueue(LotoApiCallback(false, { result, response, errorMessage, _ ->
                response?.data?.toProfile()?.let {
                    Log.d(TAG, "init user profile saved")
                    this@LotoSession.profile = it
                }

                completion?.invoke( result, errorMessage)
            }))
    }

    fun saveProfile(profile: LotoProfile, completion: ((Boolean, String?) -> Unit)? = null) {
        LotoApiHelper.getInstance().getApi().saveProfile(profile)
            .enqueue(LotoApiCallback(false, { result, response, errorMessage, _ ->
                response?.data?.toProfile()?.let {
                    this@LotoSession.profile = it
                }

                completion?.invoke( result, errorMessage)
            }))
    }

    fun saveTerms(terms: LotoApiScheme.SaveTerms, completion: ((Boolean, String?) -> Unit)? = null) {
        LotoApiHelper.getInstance().getApi().saveTerms(terms)
            .enqueue(LotoApiCallback(false, { result, response, errorMessage, _ ->
                response?.data?.toProfile()?.let {
                    this@LotoSession.profile = it
                }
                completion?.invoke( result, errorMessage)
            }))
    }
}
