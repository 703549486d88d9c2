/*
 * Adds the info message row and a save action to the policy list, posting every current checkbox
 * state and reporting success and a message to the caller.
 */
package com.talnetix.amparcat.ui.account.gdpr.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseErrorResponse
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.sync.ApiHelper

class AccountGDPRViewModel : GDPRViewModel(
    includeInfoMessage = true
) {

    /**
     * Compose state that is true from the start of a save until its callback runs, whether the
     * save succeeded or failed.
     */
    var saving by mutableStateOf(false)
        private set

    fun saveChanges(callback: (Boolean, String?) -> Unit) {
        saving = true

        val policies = buildSavePolicies()
        val request = SaveUserPolicyRequest(policies)

        val call = ApiHelper.getApi().saveUserPolicyInfo(request)
        call.enqueue(ApiCallbackKt({ success: Boolean, data: BaseResponse<BaseData>?, msg: String?, errorResponse: BaseErrorResponse? ->
            saving = false
            var message = msg
            if (success) {
                // On success the server's own message replaces msg, so a reply without one gives
                // the caller null.
                message = data?.data?.message
            }
            callback(success, message)
        }, false))


    }

}
