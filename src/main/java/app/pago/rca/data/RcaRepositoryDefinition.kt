/*
 * Builds an RcaRepository over the RCA API, the static, city and county DAOs and the preference
 * manager, using Dispatchers.IO.
 */
package app.pago.rca.data

import app.pago.rca.data.repository.RcaRepository
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

//This object contains the parameters to provide an implementation of the RcaRepository
internal object RcaRepositoryDefinition : Definition<RcaRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RcaRepository {
        // AddressRepositoryDefinition asks the scope for an RcaRepository, so this definition must
        // be registered wherever that repository is resolved.
        return RcaRepository(
            rcaApi = scope.get(),
            staticDao = scope.get(),
            cityDao = scope.get(),
            countyDao = scope.get(),
            sharedPreferenceManager = scope.get(),
            dispatcher = Dispatchers.IO,
        )
    }
}
