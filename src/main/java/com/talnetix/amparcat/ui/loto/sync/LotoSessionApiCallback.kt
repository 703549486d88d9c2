/*
 * Routes Loto API failures. An unauthorized failure goes only to onUnauthorized, and the parent's
 * failure handling is skipped. Any other failure is passed to LotoApiCallback.failure with
 * unauthorized set to false.
 */
package com.talnetix.amparcat.ui.loto.sync

import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseErrorResponse
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.ui.loto.LotoApiCallback
import retrofit2.Call

internal class LotoSessionApiCallback<T : BaseData>(
    callback: (success: Boolean, response: BaseResponse<T>?, error: String?, errorBody: BaseErrorResponse?) -> Unit,
    val onUnauthorized: () -> Unit,
    toastError: Boolean = true
) : LotoApiCallback<T>(callback = callback, toastError = toastError) {

    override fun failure(unauthorized: Boolean, call: Call<BaseResponse<T>>, error: String?, errorBody: BaseErrorResponse?) {
        // super.failure is not called in this branch.
        if (unauthorized) {
            onUnauthorized()
        } else {
            super.failure(false, call, error, errorBody)
        }
    }
}
