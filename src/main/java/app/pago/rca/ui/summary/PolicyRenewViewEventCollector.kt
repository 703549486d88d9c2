/*
 * Shows the fragment's policy renew view on every emission of the view model's flow, ignoring the
 * Boolean.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal class PolicyRenewViewEventCollector(
    private val viewModel: RcaSummaryViewModel,
    private val fragment: RcaSummaryFragment,
) {

    suspend fun collect() {
        viewModel.getShowPolicyRenewView().collectLatest(PolicyRenewViewCollector(fragment)::invoke)
    }
}
