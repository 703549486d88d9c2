/*
 * Top-level factory for ApiCallbackKt that puts toastError first, so the lambda can be written as
 * a trailing argument.
 */
package com.talnetix.amparcat.model.callback

import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseErrorResponse
import com.talnetix.amparcat.model.responses.BaseResponse

/**
 * T may be nullable; T & Any removes the nullability to match the non-null BaseData bound of
 * ApiCallbackKt.
 */
fun <T : BaseData?> apiCallback(toastError: Boolean = true,
                                callback: (success: Boolean, result: BaseResponse<T & Any>?, message: String?, errorResponse: BaseErrorResponse?) -> Unit): ApiCallbackKt<T & Any> = ApiCallbackKt(callback, toastError)
