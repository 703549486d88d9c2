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
     * This definition takes four call-site parameters: PagoActivityViewModel, PagoCar, Long,
     * Boolean. Unlike the ActiveRca and AddressList definitions, the Boolean at index 3 gets no
     * null fallback here.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): CarSummaryViewModel = CarSummaryViewModel(
        p2.elementAt(0, PagoActivityViewModel::class),
        p1.get<CarRepository>(),
        p1.get<AddressRepository>(),
        p2.elementAt(1, PagoCar::class),
        p1.get<CarHookUseCase>(),
        p1.get<UserProfileRepository>(),
        p2.elementAt(2, Long::class),
        p2.elementAt(3, Boolean::class)
    )
}
