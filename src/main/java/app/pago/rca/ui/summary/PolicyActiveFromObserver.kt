/*
 * Relays each policy-active-from value emitted by the view model's flow to the fragment.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal class PolicyActiveFromObserver(
    private val model: RcaSummaryViewModel,
    private val fragment: RcaSummaryFragment
) {
    suspend fun collect() =
        model.getShowPolicyActiveFrom().collectLatest {
            // collectLatest cancels this block if a newer value arrives while it is still
            // suspended.
            fragment.showPolicyActiveFrom(it)
        }
}
