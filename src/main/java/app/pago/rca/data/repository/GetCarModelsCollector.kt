/*
 * Loads the model names for one brand id through the repository's rcaApi and pushes them as a
 * single list into the collector given at construction.
 */
package app.pago.rca.data.repository

import app.pago.core.sdkApi.PagoResult
import app.pago.networking.getPagoResponse
import kotlinx.coroutines.flow.FlowCollector

internal class GetCarModelsCollector(
    private val repository: CarRepository,
    private val brandId: Int,
    private val collector: FlowCollector<List<String>>
) {
    // Emits the model names only when the request succeeds.
    suspend fun collect() {
        val getModelsResponse = repository.rcaApi.getCarModels(brandId)

        // Non-Success results fall into the empty branch, so the collector then gets no value and
        // no error.
        when (val getModelsResult =
            getModelsResponse.getPagoResponse()) {
            is PagoResult.Success -> {
                // Keeps each item's name in response order; an empty list is still emitted.
                val modelItems = getModelsResult.data.map { it.name }
                collector.emit(modelItems)
            }
            else -> {}
        }
    }
}
