/*
 * Hides the fragment's policy-active view each time the view model's hide flow emits.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal class PolicyActiveViewObserver(
    private val model: RcaSummaryViewModel,
    private val fragment: RcaSummaryFragment
) {
    suspend fun collect() =
        model.getHidePolicyActiveView().collectLatest {
            // The emitted value is ignored, so any emission triggers hiding.
            fragment.hidePolicyActive()
        }
}
