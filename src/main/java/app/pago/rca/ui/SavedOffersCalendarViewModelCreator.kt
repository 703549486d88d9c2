/*
 * Supplies SavedOffersCalendarViewModel to Koin, taking the calendar model and activity view model
 * from the caller and the rest from the scope.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.domain.models.rca.savedOffers.OffersCalendarModel
import app.pago.rca.ui.rcaOffers.savedOffers.SavedOffersCalendarViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavedOffersCalendarViewModelCreator:
    Function2<Scope, ParametersHolder, SavedOffersCalendarViewModel>{

    /**
     * The OffersCalendarModel must be parameter 0 and the activity view model parameter 1.
     * Swapping them fails the typed elementAt lookups. The string wrapper and the offers
     * repository come from the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SavedOffersCalendarViewModel =
        SavedOffersCalendarViewModel(
            offersCalendarModel = parameters.elementAt(0, OffersCalendarModel::class),
            activityViewModel = parameters.elementAt(1, PagoActivityViewModel::class),
            stringWrapper = scope.get(),
            rcaOffersRepository = scope.get()
        )
}
