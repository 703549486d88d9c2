/*
 * Hides the fragment's policy renew view each time the view model's hide flow emits, whatever the
 * Boolean value.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal class HidePolicyRenewViewEventCollector(
    private val viewModel: RcaSummaryViewModel,
    private val fragment: RcaSummaryFragment,
) {

    suspend fun collect() {
        viewModel.getHidePolicyRenewView().collectLatest(HidePolicyRenewViewCollector(fragment)::invoke)
    }
}
