/*
 * Koin factory for RcaOffersSharedViewModel, which needs no scope lookups and no parameters.
 */
package app.pago.rca.ui

import app.pago.rca.ui.rcaOffers.RcaOffersSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RcaOffersSharedViewModelDefinition : Function2<Scope, ParametersHolder, RcaOffersSharedViewModel> {
    /**
     * Both arguments are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RcaOffersSharedViewModel = RcaOffersSharedViewModel()
}
