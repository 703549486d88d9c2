/*
 * Holds the Compose state for registering a code against a partner campaign and updates it from
 * the registration callback. onRegister sets registering, and the callback clears it and then sets
 * the error flag and text, the success alert or confirmed, as the result says. onDismissError only
 * hides the error; it leaves errorMessage in place.
 */
package com.talnetix.amparcat.ui.campaign

import android.content.Context
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.talnetix.amparcat.model.PartnerCampaign
import com.talnetix.amparcat.session.SessionUtils

internal class PartnerCampaignViewModel(
    val campaign: PartnerCampaign?
) : ViewModel() {

    var registering by mutableStateOf(false)
    var confirmed by mutableStateOf(false)
    var showErrorMessage by mutableStateOf(false)
    var errorMessage by mutableStateOf("")
    var showSuccessAlert by mutableStateOf(false)

    fun onRegister(context: Context, code: String) {
        registering = true
        Log.d("PartnerCampaignViewModel", "onRegister: ${campaign?.slug} $code")
        // A null campaign still makes the call, with an empty slug.
        SessionUtils.campaigns.register(context, campaign?.slug ?: "", code) { success, error ->
            registering = false
            // Error and success are checked separately, so a callback carrying both shows the
            // error and the success alert together.
            error?.let {
                showErrorMessage = true
                errorMessage = it
            }
            if (success) {
                showSuccessAlert = true
                confirmed = true
            }
        }
    }

    fun onDismissError() {
        showErrorMessage = false
    }
}
