/*
 * Creates RcaOffersPageViewModel for Koin from three caller values, two scope services and the IO
 * dispatcher.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.domain.models.rca.RcaOfferRequestModel
import app.pago.rca.ui.rcaOffers.RcaOffersPageViewModel

import kotlinx.coroutines.Dispatchers

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RcaOffersPageViewModelCreator :
    Function2<Scope, ParametersHolder, RcaOffersPageViewModel> {

    /**
     * Callers must pass the RcaOfferRequestModel, then a String, then the activity view model.
     * Indices 0 to 2 are read in that order, and the two scope.get() calls resolve by the
     * constructor's types at those positions.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RcaOffersPageViewModel {
        return RcaOffersPageViewModel(
            parameters.elementAt(0, RcaOfferRequestModel::class),
            parameters.elementAt(1, String::class),
            parameters.elementAt(2, PagoActivityViewModel::class),
            scope.get(),
            scope.get(),
            Dispatchers.IO
        )
    }
}
