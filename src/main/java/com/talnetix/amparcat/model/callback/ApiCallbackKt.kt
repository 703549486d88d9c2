/*
 * Bridges ApiCallback to a four-argument Kotlin lambda that takes a success flag, a response, an
 * error message and an error body. Each override forwards to the lambda. Before that, each failure
 * variant runs the inherited single-argument failure when toastError is true, then passes on
 * whichever payload it received.
 */
package com.talnetix.amparcat.model.callback

import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseErrorResponse
import com.talnetix.amparcat.model.responses.BaseResponse

open class ApiCallbackKt<T: BaseData>
constructor(private val callback: (success: Boolean, result: BaseResponse<T>?, message: String?, errorResponse: BaseErrorResponse?) -> Unit, private val toastError: Boolean = true) : ApiCallback<BaseResponse<T>>() {

    companion object {
        /**
         * Gives null when no lambda is given, so an optional callback passes through unchanged.
         */
        fun<T: BaseData> with(callback : ((success: Boolean, result: BaseResponse<T>?, message: String?, errorResponse: BaseErrorResponse?) -> Unit)? , toastError: Boolean = true) : ApiCallbackKt<T>?{
            return if(callback != null) ApiCallbackKt(callback, toastError) else null
        }
    }

    override fun success(data: BaseResponse<T>) {
        callback.invoke(true, data, null, null)
    }

    override fun failure(error: String) {
        if (toastError) {
            super.failure(error)
        }
        callback.invoke(false, null, error, null)
    }

    override fun failure(error: String, response: BaseErrorResponse) {
        if (toastError) {
            // Only the message reaches super.failure; the error body goes to the lambda alone.
            super.failure(error)
        }
        callback.invoke(false, null, error, response)
    }

    /**
     * A failure that still carries a parsed BaseResponse passes it as result with success false,
     * so callers must check the flag rather than whether result is non-null.
     */
    override fun failure(error: String, response: BaseResponse<T>) {
        if (toastError) {
            super.failure(error)
        }
        callback.invoke(false, response, error, null)
    }
}
