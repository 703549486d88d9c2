/*
 * Rebuilds the car brand field's autocomplete adapter from each brand list the view model emits,
 * passing a mutable copy of the list.
 */
package app.pago.rca.ui.car.summary

import app.pago.ui.R
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CarSummaryFragment.observeCarBrands(viewModel: CarSummaryViewModel){
    viewModel.listOfCarBrands.collectLatest { brands ->
        binding.carBrand.setAutoCompleteAdapter(R.layout.pago_autocomplete_adapter_item, brands.toMutableList())
    }
}
