/*
 * Koin factory for RcaActivityViewModel that draws four repositories from the scope and takes just
 * one caller parameter, the activity view model at index 0.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.data.repository.CarRepository
import app.pago.rca.data.repository.RcaOffersRepository
import app.pago.rca.data.repository.RcaRepository
import app.pago.rca.data.repository.UserProfileRepository
import app.pago.rca.ui.container.RcaActivityViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RcaActivityViewModelDefinition : Function2<Scope, ParametersHolder, RcaActivityViewModel> {
    /**
     * Argument order follows the constructor: the RCA and offers repositories come before the
     * activity view model, and Dispatchers.IO is fixed here rather than injected.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RcaActivityViewModel = RcaActivityViewModel(
        scope.get<RcaRepository>(),
        scope.get<RcaOffersRepository>(),
        parameters.elementAt(0, PagoActivityViewModel::class),
        scope.get<CarRepository>(),
        scope.get<UserProfileRepository>(),
        Dispatchers.IO
    )
}
