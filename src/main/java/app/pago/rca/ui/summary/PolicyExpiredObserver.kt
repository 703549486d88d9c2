/*
 * Forwards each policy-expired value from the view model's flow to the fragment for display.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal class PolicyExpiredObserver(
    private val model: RcaSummaryViewModel,
    private val fragment: RcaSummaryFragment
) {
    suspend fun collect() =
        model.getShowPolicyExpired().collectLatest {
            fragment.showPolicyExpired(it)
        }
}
