/*
 * Starts twenty coroutines in the given scope, one for each observeCarSummary function. The first
 * sixteen receive the view model and this fragment, and the last four receive only the fragment.
 * The launches run concurrently with no order between them, and all of them end when the scope is
 * cancelled.
 */
package app.pago.rca.ui.car.summary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CarSummaryFragment.launchObservers(scope: CoroutineScope) {
    // Read once into a local, so every launched coroutine gets this same instance even if the
    // property is read again later.
    val viewModel: CarSummaryViewModel = this.viewModel
    // Calling launchObservers twice on a live scope would start a second, parallel set of these
    // coroutines.
    scope.launch { observeCarSummary1(viewModel, this@launchObservers) }
    scope.launch { observeCarSummary2(viewModel, this@launchObservers) }
    scope.launch { observeCarSummary3(viewModel, this@launchObservers) }
    scope.launch { observeCarSummary4(viewModel, this@launchObservers) }
    scope.launch { observeCarSummary5(viewModel, this@launchObservers) }
    scope.launch { observeCarSummary6(viewModel, this@launchObservers) }
    scope.launch { observeCarSummary7(viewModel, this@launchObservers) }
    scope.launch { observeCarSummary8(viewModel, this@launchObservers) }
    scope.launch { observeCarSummary9(viewModel, this@launchObservers) }
    scope.launch { observeCarSummary10(viewModel, this@launchObservers) }
    scope.launch { observeCarSummary11(viewModel, this@launchObservers) }
    scope.launch { observeCarSummary12(viewModel, this@launchObservers) }
    scope.launch { observeCarSummary13(viewModel, this@launchObservers) }
    scope.launch { observeCarSummary14(viewModel, this@launchObservers) }
    scope.launch { observeCarSummary15(viewModel, this@launchObservers) }
    scope.launch { observeCarSummary16(viewModel, this@launchObservers) }
    scope.launch { observeCarSummary17(this@launchObservers) }
    scope.launch { observeCarSummary18(this@launchObservers) }
    scope.launch { observeCarSummary19(this@launchObservers) }
    scope.launch { observeCarSummary20(this@launchObservers) }
}
