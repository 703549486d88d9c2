/*
 * Forwards each direct-claim modal event from the view model to the fragment through
 * DirectClaimModalCollector.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal class DirectClaimModalEventCollector(
    private val viewModel: RcaSummaryViewModel,
    private val fragment: RcaSummaryFragment,
) {
    suspend fun collect() {
        // collectLatest cancels an unfinished handler call when a newer value arrives.
        viewModel.getShowDirectClaimModalEvent().collectLatest(DirectClaimModalCollector(fragment)::invoke)
    }
}
