/*
 * Builds a CarRepository from the car and static DAOs, the RCA API, a car data provider, the
 * preference manager and CarHookUseCase, running on Dispatchers.IO.
 */
package app.pago.rca.data

import app.pago.rca.data.repository.CarRepository
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

//This object contains the parameters to provide an implementation of the CarRepository
internal object CarRepositoryDefinition : Definition<CarRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CarRepository {
        // carHookUseCase is resolved from the scope, so CarHookUseCase must be registered before
        // this repository is first requested.
        return CarRepository(
            carDao = scope.get(),
            staticDao = scope.get(),
            rcaApi = scope.get(),
            carDataProvider = scope.get(),
            sharedPreferenceManager = scope.get(),
            carHookUseCase = scope.get(),
            dispatcher = Dispatchers.IO,
        )
    }
}
