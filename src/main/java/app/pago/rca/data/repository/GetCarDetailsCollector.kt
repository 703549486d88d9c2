/*
 * Fetches car details for a VIN and registration number pair and streams the outcome into a
 * caller-supplied FlowCollector. The request goes through the repository's rcaApi, is converted
 * with getPagoResponse, and on success its data is mapped with mapToPagoCar before emission.
 */
package app.pago.rca.data.repository

import app.pago.core.sdkApi.PagoErrorResponse
import app.pago.core.sdkApi.PagoResult
import app.pago.networking.getPagoResponse
import app.pago.rca.data.dto.CarDetailsDto
import app.pago.rca.domain.models.car.PagoCar
import kotlinx.coroutines.flow.FlowCollector

internal class GetCarDetailsCollector(
    private val vin: String?,
    private val registrationNumber: String?,
    private val repository: CarRepository
) {
    // Emits loading, then the mapped car details or an error, then ends loading.
    suspend fun collect(
        collector: FlowCollector<PagoResult<PagoCar>>,
    ) {
        collector.emit(PagoResult.Loading(true))

        // Both identifiers go into the DTO as given, null included; if this call throws, the
        // exception leaves collect before any result or Loading(false) is emitted.
        val getCarDetailsResponse = repository.rcaApi.getCarDetails(
            CarDetailsDto(
                vin = vin,
                registrationNumber = registrationNumber,
            )
        )
        // Any result that is neither Success nor Error becomes an Error carrying a default
        // PagoErrorResponse.
        val result =
            when (val getCarDetailsResult = getCarDetailsResponse.getPagoResponse()) {
                is PagoResult.Success -> PagoResult.Success(getCarDetailsResult.data.mapToPagoCar())
                is PagoResult.Error -> PagoResult.Error(getCarDetailsResult.error)
                else -> PagoResult.Error(PagoErrorResponse())
            }

        collector.emit(result)
        // Sent after the result, so a consumer receives the outcome before loading is switched
        // off.
        collector.emit(PagoResult.Loading(false))
    }
}
