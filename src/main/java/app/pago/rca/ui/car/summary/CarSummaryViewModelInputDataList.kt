/*
 * Returns the repository's input rows built from the default car.
 */
package app.pago.rca.ui.car.summary

import app.pago.rca.domain.models.car.CarInputDataModel

suspend fun CarSummaryViewModel.inputDataList(): List<CarInputDataModel> {
    return carRepository.getInputDataList(defaultPagoCar)
}
