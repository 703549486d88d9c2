/*
 * Reads the current fuel type id and emits it paired with CarDataType.FUEL on _showRadioPage.
 */
package app.pago.rca.ui.car.carTalon

import app.pago.rca.ui.picker.CarDataType

import kotlin.Pair

private suspend fun CarTalonViewModel.showFuelRadio() {
    val fuelTypeId = _talonViewData.value.fuelTypeId
    _showRadioPage.emit(Pair(fuelTypeId, CarDataType.FUEL))
}
