/*
 * Holds the loading flag and vendor list that VendorList reads, and fills them from a single
 * vendors request started when the model is created.
 */
package com.talnetix.amparcat.ui.subscription

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.talnetix.amparcat.model.DocumentVendor
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.responses.BaseErrorResponse
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.VendorsResponseData
import com.talnetix.amparcat.sync.ApiHelper

class VendorListViewModel(val documentType: String) : ViewModel() {

    var loading by mutableStateOf(false)
    var vendors by mutableStateOf(listOf<DocumentVendor>())

    init {
        loading = true

        // The callback clears loading whatever the outcome, but replaces vendors only when the
        // response carries a vendor list, so a failed call leaves the empty initial list.
        ApiHelper.getApi().getVendors(documentType).enqueue(ApiCallbackKt({ success: Boolean, response: BaseResponse<VendorsResponseData>?, message: String?, errorResponse: BaseErrorResponse? ->
            loading = false
            response?.data?.vendors?.let {
                vendors = it
            }
        }))
    }
}
