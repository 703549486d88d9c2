/*
 * Coroutine body that collects the view model's driver-checkbox flow into a
 * DriverCheckboxCollector for the fragment, suspending for as long as that collection runs.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class DriverCheckboxObserver(
    private val viewModel: RcaSummaryViewModel,
    private val fragment: RcaSummaryFragment,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.isDriverCheckboxEnabled()
            .collectLatest(DriverCheckboxCollector(fragment))
    }
}
