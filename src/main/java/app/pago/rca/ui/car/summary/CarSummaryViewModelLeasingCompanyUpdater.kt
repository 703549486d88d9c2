/*
 * Callback that writes the selected static model's id into the current car's leasing company id,
 * changing that object in place without emitting anything.
 */
package app.pago.rca.ui.car.summary

import app.pago.rca.domain.models.RcaStaticModel
import app.pago.rca.domain.models.car.PagoCar

internal class CarSummaryViewModelLeasingCompanyUpdater(
    private val viewModel: CarSummaryViewModel
): suspend (RcaStaticModel) -> Unit {
    override suspend fun invoke(result: RcaStaticModel) {
        (viewModel._pagoCar.value as PagoCar).idOfLeasingCompany = result.id
    }
}
