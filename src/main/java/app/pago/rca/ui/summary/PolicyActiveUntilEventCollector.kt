/*
 * Relays each policy active-until date emitted by the view model to the fragment through
 * PolicyActiveUntilCollector.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal class PolicyActiveUntilEventCollector(
    private val viewModel: RcaSummaryViewModel,
    private val fragment: RcaSummaryFragment,
) {

    suspend fun collect() {
        viewModel.getShowPolicyActiveUntil().collectLatest(PolicyActiveUntilCollector(fragment)::invoke)
    }
}
