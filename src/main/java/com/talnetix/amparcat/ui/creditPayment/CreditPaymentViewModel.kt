/*
 * Holds the state for a screen that shows one credit payment request and lets the user confirm or
 * cancel it. loadRequest fetches the request by its id into data. confirm and cancel then call the
 * confirmUrl and cancelUrl taken from that data, so they only reach the server once a load has
 * filled it in or startData supplied it. Each call raises its own loading flag. Errors land in
 * popupMessage for the UI, and a finished action calls onFinish. onDestroy releases the nested
 * currentCredits.
 */
package com.talnetix.amparcat.ui.creditPayment

import android.content.Context
import android.util.Log

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.credits.CurrentCreditsViewModel

class CreditPaymentViewModel(
    val creditPaymentRequestId: String,
    val onFinish: () -> Unit,
    startData: CreditPaymentData? = null,
) : ViewModel() {
    /**
     * Created together with this view model and destroyed in onDestroy.
     */
    val currentCredits = CurrentCreditsViewModel()

    /**
     * Compose state, so readers recompose when it changes; it starts as startData and is
     * overwritten by every loadRequest response, becoming null when the response carries no data.
     */
    var data: CreditPaymentData? by mutableStateOf(startData)

    var loadingRequest by mutableStateOf(false)
    var loadingConfirm by mutableStateOf(false)
    var loadingCancel by mutableStateOf(false)
    /**
     * True while any of the three calls is in flight, so one check covers every action.
     */
    val loading: Boolean
        get() = loadingRequest || loadingConfirm || loadingCancel

    /**
     * Set once a confirm or cancel response arrives, whether it succeeded or failed; nothing here
     * resets it.
     */
    var handled by mutableStateOf(false)

    /**
     * Text for a popup; null means there is nothing to show.
     */
    var popupMessage: String? by mutableStateOf(null)

    /**
     * With showErrors false the result is still stored but no popup is set; toastError is passed
     * on to ApiCallbackKt.
     */
    fun loadRequest(context: Context, showErrors: Boolean = true, toastError: Boolean = true) {
        loadingRequest = true
        Log.d("CreditPaymentViewModel", "loadRequest: $creditPaymentRequestId")

        ApiHelper.getApi().getCreditPaymentRequest(creditPaymentRequestId)
            .enqueue(ApiCallbackKt({ success, response, message, errorBody ->
                loadingRequest = false

                // Assigned before the showErrors check so the data is kept even when errors are
                // not reported.
                data = response?.data
                Log.d("CreditPaymentViewModel", "loadRequest: $data")

                // Leaves only the callback lambda; loadRequest itself returned as soon as the call
                // was enqueued.
                if (!showErrors) return@ApiCallbackKt

                // The request is only usable when both action urls are present
                if (!success) {
                    // The server message is preferred, and the generic read error is used when it
                    // is null.
                    popupMessage = message
                        ?: context.getString(R.string.error_reading_credit_payment_request)
                } else if (data == null) {
                    popupMessage = context.getString(R.string.error_reading_credit_payment_request)
                } else if (data?.confirmUrl == null) {
                    popupMessage = context.getString(R.string.error_reading_credit_payment_request)
                } else if (data?.cancelUrl == null) {
                    popupMessage = context.getString(R.string.error_reading_credit_payment_request)
                }
            }, toastError))
    }

    /**
     * Needs data with a confirmUrl; without one it sets a fixed message and makes no call.
     */
    fun confirm(context: Context) {
        val url = data?.confirmUrl
        if (url == null) {
            popupMessage = "Invalid confirm url"
            return
        }

        loadingConfirm = true

        ApiHelper.getApi().confirmCreditPayment(ApiHelper.fillUrl(url))
            .enqueue(ApiCallbackKt({ success, response, message, errorBody ->
                loadingConfirm = false
                // Set on failure too, because it comes before the success check.
                handled = true

                if (!success) {
                    popupMessage = message
                        ?: context.getString(R.string.error_confirm_credit_payment_request)
                    return@ApiCallbackKt
                }

                // Only on success is the session user reloaded, before any message is shown or
                // onFinish runs.
                SessionUtils.loadAppUser()

                val responseMessage = response?.data?.message
                // A null or empty server message finishes through onFinish; any other text goes to
                // popupMessage instead, and onFinish is not called here.
                if (!responseMessage.isNullOrEmpty()) {
                    popupMessage = responseMessage
                } else {
                    onFinish()
                }
            }))
    }

    /**
     * Works like confirm but uses cancelUrl, finishes on every success without reloading the user,
     * and falls back to the unknown-error string.
     */
    fun cancel(context: Context) {
        val url = data?.cancelUrl
        if (url == null) {
            popupMessage = "Invalid cancel url"
            return
        }

        loadingCancel = true

        ApiHelper.getApi().cancelCreditPayment(ApiHelper.fillUrl(url))
            .enqueue(ApiCallbackKt({ success, response, message, errorBody ->
                loadingCancel = false
                handled = true

                if (success) {
                    onFinish()
                } else {
                    popupMessage = message ?: context.getString(R.string.unknown_error)
                }
            }))
    }

    fun onDestroy() {
        currentCredits.destroy()
    }
}
