/*
 * Takes a result holding a list of cars; the body does nothing with it.
 */
package app.pago.rca.ui.car.summary

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.sdkApi.models.BasePagoCar

suspend fun CarSummaryViewModel.clearAddressResultHandler(result: PagoResult<List<BasePagoCar>>) {

}
