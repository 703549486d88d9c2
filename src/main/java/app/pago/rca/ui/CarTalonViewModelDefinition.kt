/*
 * Koin factory for CarTalonViewModel, combining the activity view model and a PagoCar from the
 * caller with three scope lookups.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.core.managers.StringWrapper
import app.pago.rca.data.repository.CarRepository
import app.pago.rca.data.repository.UserProfileRepository
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.ui.car.carTalon.CarTalonViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CarTalonViewModelDefinition : Function2<Scope, ParametersHolder, CarTalonViewModel> {
    /**
     * The activity view model must be at index 0 and the PagoCar at index 1; the scope supplies
     * CarRepository, StringWrapper and UserProfileRepository.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CarTalonViewModel = CarTalonViewModel(
        parameters.elementAt(0, PagoActivityViewModel::class),
        scope.get<CarRepository>(),
        scope.get<StringWrapper>(),
        scope.get<UserProfileRepository>(),
        parameters.elementAt(1, PagoCar::class),
    )
}
