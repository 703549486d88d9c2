/*
 * Callback that takes a selected static model and emits its name as the view model's fuel type
 * text.
 */
package app.pago.rca.ui.car.summary

import app.pago.rca.domain.models.RcaStaticModel

internal class CarSummaryViewModelFuelTypeUpdater(
    private val viewModel: CarSummaryViewModel
) : suspend (RcaStaticModel) -> Unit {
    override suspend fun invoke(result: RcaStaticModel) {
        viewModel._fuelTypeText.emit(result.name)
    }
}
