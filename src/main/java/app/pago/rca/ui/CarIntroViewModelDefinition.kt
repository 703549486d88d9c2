/*
 * Koin factory for CarIntroViewModel, taking the activity view model from parameter index 0 and
 * its two collaborators from the scope.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.data.repository.CarRepository
import app.pago.rca.domain.useCase.analytics.AnalyticsUseCase
import app.pago.rca.ui.car.carIntro.CarIntroViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CarIntroViewModelDefinition : Function2<Scope, ParametersHolder, CarIntroViewModel> {
    /**
     * Dispatchers.IO is fixed here, not resolved from the scope, so changing it means editing this
     * line.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CarIntroViewModel = CarIntroViewModel(
        parameters.elementAt(0, PagoActivityViewModel::class),
        scope.get<CarRepository>(),
        scope.get<AnalyticsUseCase>(),
        Dispatchers.IO
    )
}
