/*
 * Extends the shared API callback so that an unauthorized reply to a loto request can end the loto
 * session, while every other case stays with the base class.
 */
package com.talnetix.amparcat.ui.loto

import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseErrorResponse
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.ui.loto.sync.LotoSession
import retrofit2.Call

open class LotoApiCallback<T : BaseData>(
    private val expireSession: Boolean = true,
    callback: (
        success: Boolean,
        response: BaseResponse<T>?,
        message: String?,
        errorData: BaseErrorResponse?
    ) -> Unit,
    toastError: Boolean = true
) : ApiCallbackKt<T>(callback, toastError) {

    /**
     * Super is not called, so the base class's own unauthorized handling never runs for loto
     * calls.
     */
    override fun handleUnauthorized(call: Call<BaseResponse<T>>?) {
        // When expireSession is false, an unauthorized reply does nothing here.
        if (expireSession) {
            LotoSession.onExpire()
        }
    }
}
