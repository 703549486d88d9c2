/*
 * Rebuilds the car model field's autocomplete adapter from each model list the view model emits,
 * passing a mutable copy of the list.
 */
package app.pago.rca.ui.car.summary

import app.pago.ui.R
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CarSummaryFragment.observeCarModels(viewModel: CarSummaryViewModel) {
    viewModel.listOfCarModels.collectLatest { models ->
        binding.carModel.setAutoCompleteAdapter(R.layout.pago_autocomplete_adapter_item, models.toMutableList())
    }
}
