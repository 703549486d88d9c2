/*
 * Routes each policy result from a collected flow: errors and loading flags go to the activity
 * view model, and a success publishes a copy of the current car details with the policy list
 * replaced.
 */
package app.pago.rca.ui.summary

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.sdkApi.BaseRcaPolicy
import kotlinx.coroutines.flow.FlowCollector

internal class ExpirationDateCollector(
    private val model: RcaSummaryViewModel
) : FlowCollector<PagoResult<BaseRcaPolicy>> {

    override suspend fun emit(value: PagoResult<BaseRcaPolicy>) {
        when (value) {
            is PagoResult.Error -> {
                model.activityViewModel.handlePagoError(value.error)
            }
            is PagoResult.Success -> {
                // Emit a copy of the current car holding only the updated policy
                val current = model.carDetails.value?.copy()?.apply {
                    policyList = listOf(value.data)
                }
                // If car details hold null, current is null too, and null is emitted.
                model.carDetails.emit(current)
            }
            is PagoResult.Loading -> {
                model.activityViewModel.displayLoading(value.isLoading)
            }
        }
    }
}
