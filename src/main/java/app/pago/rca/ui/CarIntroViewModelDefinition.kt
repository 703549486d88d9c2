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
     * The PagoActivityViewModel at index 0 is the only call-site parameter. The repository and
     * analytics use case come from the scope, and the dispatcher is fixed.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): CarIntroViewModel = CarIntroViewModel(
        p2.elementAt(0, PagoActivityViewModel::class),
        p1.get<CarRepository>(),
        p1.get<AnalyticsUseCase>(),
        Dispatchers.IO
    )
}
