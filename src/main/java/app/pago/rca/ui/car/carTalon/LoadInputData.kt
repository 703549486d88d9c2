/*
 * Asks carRepository for the given car's input data list and returns it unchanged.
 */
package app.pago.rca.ui.car.carTalon

import app.pago.rca.domain.models.car.CarInputDataModel
import app.pago.rca.domain.models.car.PagoCar

private suspend fun CarTalonViewModel.loadInputData(car: PagoCar): List<CarInputDataModel> {
    return carRepository.getInputDataList(car)
}
