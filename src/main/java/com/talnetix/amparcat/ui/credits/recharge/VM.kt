/*
 * Holds the credit packages offered for a payment method and optional account type, requested once
 * when the view model is created. The request sets loading before it is enqueued, and the callback
 * clears it whatever the outcome.
 */
package com.talnetix.amparcat.ui.credits.recharge

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.talnetix.amparcat.model.CreditBundle
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.sync.ApiHelper

internal class VM(val paymentMethod: String, val creditAccountType: String?) : ViewModel() {

    var packages by mutableStateOf<List<CreditBundle>>(listOf())
    var loading by mutableStateOf(false)

    init {
        loadOptions()
    }

    private fun loadOptions() {
        loading = true
        ApiHelper.api.getCreditPackages(paymentMethod, creditAccountType).enqueue(ApiCallbackKt({ call, response, error, errorText ->
            loading = false
            // Packages are replaced only when the response carries a list, so a failed call keeps
            // the current list, which starts empty.
            response?.data?.packages?.let {
                packages = it
            }
        }, toastError = true))
    }
}
