/*
 * Publishes the received model names to the models flow as they are.
 */
package app.pago.rca.ui.car.summary

suspend fun CarSummaryViewModel.remoteModelsCollector(list: List<String>) {
    _listOfCarModels.emit(list)
}
