/*
 * Passes each manually added active-until value from the view model's flow on to the fragment.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal class PolicyActiveUntilAddedManualObserver(
    private val model: RcaSummaryViewModel,
    private val fragment: RcaSummaryFragment
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun collect() =
        model.getShowPolicyActiveUntilAddedManual().collectLatest {
            fragment.showPolicyActiveUntilAddedManual(it)
        }
}
