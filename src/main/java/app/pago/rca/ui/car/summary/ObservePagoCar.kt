/*
 * Passes each pagoCar value the view model emits to the talon view, so that its data matches the
 * latest value.
 */
package app.pago.rca.ui.car.summary

import kotlinx.coroutines.flow.collectLatest

internal suspend fun CarSummaryFragment.observePagoCar(viewModel: CarSummaryViewModel) {
    viewModel.pagoCar.collectLatest { pagoCar ->
        binding.talonView.updateTalonData(pagoCar)
    }
}
