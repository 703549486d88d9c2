/*
 * Koin factory that builds CarInputViewModel from the scope's CarRepository and a
 * CarInputDataModel the caller must pass at parameter index 0.
 */
package app.pago.rca.ui

import app.pago.rca.data.repository.CarRepository
import app.pago.rca.domain.models.car.CarInputDataModel
import app.pago.rca.ui.car.carTalon.carInput.CarInputViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CarInputViewModelDefinition : Function2<Scope, ParametersHolder, CarInputViewModel> {
    /**
     * Unlike the nullable reads elsewhere, index 0 has no fallback.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CarInputViewModel = CarInputViewModel(
        scope.get<CarRepository>(),
        parameters.elementAt(0, CarInputDataModel::class)
    )
}
