/*
 * Reads the vehicle purpose id from the current talon data and emits it paired with
 * CarDataType.PURPOSE on _showRadioPage.
 */
package app.pago.rca.ui.car.carTalon

import app.pago.rca.ui.picker.CarDataType

import kotlin.Pair

private suspend fun CarTalonViewModel.showPurposeRadio() {
    val vehiclePurposeId = _talonViewData.value.vehiclePurposeId
    _showRadioPage.emit(Pair(vehiclePurposeId, CarDataType.PURPOSE))
}
