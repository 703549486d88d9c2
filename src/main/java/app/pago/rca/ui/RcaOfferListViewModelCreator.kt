/*
 * Builds RcaOfferListViewModel for Koin by combining five caller-supplied values, four
 * scope-resolved services and Dispatchers.IO, all passed positionally.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.domain.models.rca.RcaOfferRequestModel
import app.pago.rca.domain.models.rca.RcaOffersListExtraInfoModel
import app.pago.rca.domain.models.rca.savedOffers.SavedOffersListModel
import app.pago.rca.ui.rcaOffers.RcaOfferListViewModel
import app.pago.rca.ui.rcaOffers.RcaOffersSharedViewModel

import kotlinx.coroutines.Dispatchers

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RcaOfferListViewModelCreator:
    Function2<Scope, ParametersHolder, RcaOfferListViewModel>{

    /**
     * Positional arguments must follow the constructor order. It starts with two scope
     * dependencies, then parameters 0 to 4: the offer request, the saved offers list, the extra
     * info, the activity view model and the shared offers view model. Two more scope dependencies
     * follow, and the dispatcher comes last.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RcaOfferListViewModel =
        RcaOfferListViewModel(
            scope.get(),
            scope.get(),
            parameters.elementAt(0, RcaOfferRequestModel::class),
            parameters.elementAt(1, SavedOffersListModel::class),
            parameters.elementAt(2, RcaOffersListExtraInfoModel::class),
            parameters.elementAt(3, PagoActivityViewModel::class),
            parameters.elementAt(4, RcaOffersSharedViewModel::class),
            scope.get(),
            scope.get(),
            Dispatchers.IO
        )
}
