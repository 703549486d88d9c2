/*
 * Koin factory for CarSummaryViewModel that interleaves four caller parameters with four scope
 * lookups in the constructor's argument order.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.data.repository.AddressRepository
import app.pago.rca.data.repository.CarRepository
import app.pago.rca.data.repository.UserProfileRepository
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.useCase.car.CarHookUseCase
import app.pago.rca.ui.car.summary.CarSummaryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CarSummaryViewModelDefinition : Function2<Scope, ParametersHolder, CarSummaryViewModel> {
    /**
     * Callers pass, in order: the activity view model, the PagoCar, a Long and a Boolean; the Long
     * and Boolean are read without null fallbacks, unlike in ActiveRcaViewModelDefinition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CarSummaryViewModel = CarSummaryViewModel(
        parameters.elementAt(0, PagoActivityViewModel::class),
        scope.get<CarRepository>(),
        scope.get<AddressRepository>(),
        parameters.elementAt(1, PagoCar::class),
        scope.get<CarHookUseCase>(),
        scope.get<UserProfileRepository>(),
        parameters.elementAt(2, Long::class),
        parameters.elementAt(3, Boolean::class)
    )
}
