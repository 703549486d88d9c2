/*
 * Stores the owner from a successful fetch and adds one to the shared initial-load counter when
 * loading finishes. Errors are ignored, so this collector leaves the owner unset.
 */
package app.pago.rca.ui.summary

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.domain.models.person.PagoPerson

import kotlinx.coroutines.flow.FlowCollector

class OwnerResultCollector(private val viewModel: RcaSummaryViewModel) :
    FlowCollector<PagoResult<PagoPerson>> {
    override suspend fun emit(value: PagoResult<PagoPerson>) {
        when (value) {
            is PagoResult.Success -> {
                viewModel.setOwnerDetails(value.data)
            }

            is PagoResult.Loading -> {
                // Count each finished initial load
                if (!value.isLoading) {
                    viewModel.initialDataLoadingCounter.value += 1
                }
            }

            is PagoResult.Error -> {
            }
        }
    }
}
