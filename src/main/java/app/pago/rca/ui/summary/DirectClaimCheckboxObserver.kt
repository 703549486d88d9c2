/*
 * Coroutine body that collects the view model's direct-claim flow into a
 * DirectClaimCheckboxCollector, suspending for as long as that collection runs.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class DirectClaimCheckboxObserver(
    private val viewModel: RcaSummaryViewModel,
    private val fragment: RcaSummaryFragment,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.isDirectClaimChecked()
            .collectLatest(DirectClaimCheckboxCollector(fragment))
    }
}
