/*
 * Keeps the car category autocomplete in step with the view model's category list, building a new
 * adapter on each emitted list.
 */
package app.pago.rca.ui.car.summary

import app.pago.ui.R
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CarSummaryFragment.observeCarCategories(model: CarSummaryViewModel) {
    model.listOfCarCategories.collectLatest { list ->
        binding.carCategory.setAutoCompleteAdapter(
            R.layout.pago_autocomplete_adapter_item,
            list.toMutableList(),
        )
    }
}
