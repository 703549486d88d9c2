/*
 * Adapts ApiCallback to one Kotlin lambda that gets a success flag, the typed response on success,
 * or the error message on failure.
 */
package com.talnetix.amparcat.model.callback

import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseResponse

class ApiBaseCallbackKt<T: BaseData, R : BaseResponse<T>>
constructor(private val callback : (success: Boolean, result: R?, message: String?) -> Unit, private val toastError: Boolean = true) : ApiCallback<R>() {

    companion object {
        /**
         * Returns null when no lambda is given, so an optional callback can be passed straight
         * through.
         */
        fun <T: BaseData, R : BaseResponse<T>> with(callback : ((success: Boolean, result: R?, message: String?) -> Unit)? , toastError: Boolean = true): ApiBaseCallbackKt<T, R>?{
            return if(callback != null) ApiBaseCallbackKt(callback, toastError) else null
        }
    }

    override fun success(data: R) {
        callback.invoke(true, data, null)
    }

    override fun failure(error: String) {
        // The inherited failure handling runs only when toastError is true, but the lambda is
        // invoked either way.
        if (toastError) {
            super.failure(error)
        }
        callback.invoke(false, null, error)
    }
}
