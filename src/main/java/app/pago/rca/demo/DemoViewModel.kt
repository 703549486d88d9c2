/*
 * Demo screen logic that drives SDK hooks by hand: it navigates to the camera, sends a fixed
 * sample payment, asks for a fresh token and triggers a policy resend. Token and policy results
 * both flow into one shared text state.
 */
package app.pago.rca.demo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.buffer.PagoActivityViewModel
import app.pago.core.config.PagoSDKManager
import app.pago.rca.PagoRcaManager
import app.pago.rca.data.repository.providers.ConfigProvider
import app.pago.rca.domain.models.payment.PagoRcaPaymentModel
import app.pago.rca.domain.useCase.ExtraInfoWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID

class DemoViewModel(
    private val configProvider: ConfigProvider,
    private val activityViewModel: PagoActivityViewModel,
    private val extraInfoWrapper: ExtraInfoWrapper
) :
    ViewModel() {

    /**
     * Read once when the view model is built, so later config changes do not show up here.
     */
    private val _isOcrEnabled = MutableStateFlow(this.configProvider.shouldEnableOcr())
    val isOcrEnabled: StateFlow<Boolean> = _isOcrEnabled.asStateFlow()

    /**
     * Starts empty and is shared by notifyAboutToken and resendPolicyTrigger, so whichever emits
     * last wins.
     */
    private val _receivedToken = MutableStateFlow("")
    val receivedToken: StateFlow<String> = _receivedToken.asStateFlow()

    fun navigateToCameraScreen() {
        val destination = PagoRcaDemoFragmentDirections.actionToCamera(false)
        viewModelScope.launch {
            activityViewModel.navigateTo(destination)
        }
    }

    fun notifyAboutPayment() {
        val pagoRcaPayment =
            PagoRcaPaymentModel(
                uuid = UUID.randomUUID().toString(),
                name = "6 month RCA",
                price = 200.32,
                discharge = 0.0,
                isDirectDebit = false,
                insurerLogo = "https://cdn.example/provider_logos/intro_ergo.png",
                period = 12,
                startDate = Date().time,
                registrationNumber = "B101PGO",
            )
        // If no listener is registered, the payment is built and then silently dropped.
        PagoRcaManager.pagoRcaConfigurator.pagoPaymentEntitySelectedListener?.pay(pagoRcaPayment)
    }

    fun notifyAboutToken() {
        // Runs the token request off the main thread; a null token or null access token emits an
        // empty string.
        viewModelScope.launch(Dispatchers.IO) {
            val token = PagoSDKManager.pagoConfigurator.tokenExpirationHandler.onNewTokenRequested()
            _receivedToken.emit(token?.accessToken.orEmpty())
        }
    }

    fun resendPolicyTrigger() {
        // Does nothing without a handler; the callback emits its confirmation into the token state
        // on IO.
        PagoRcaManager.pagoRcaConfigurator.pagoRcaPolicyHandler?.onPolicyRequested(
            policyUuid = "test-uuid",
            email = "test.user@mail.example",
        ) { viewModelScope.launch(Dispatchers.IO) { _receivedToken.emit("Policy sent")} }
    }
}
