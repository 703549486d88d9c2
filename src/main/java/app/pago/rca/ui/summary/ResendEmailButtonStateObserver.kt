/*
 * Enables or disables policyStateBtn from the emitted flag; null leaves its state untouched.
 */
package app.pago.rca.ui.summary

internal suspend fun RcaSummaryFragment.resendEmailButtonStateObserver(isEnabled: Boolean?) {
    isEnabled?.let {
        binding.policyStateBtn.setEnabled(it)
    }
}
