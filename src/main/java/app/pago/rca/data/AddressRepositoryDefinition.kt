/*
 * Builds an AddressRepository for Koin by resolving its eight collaborators from the given scope
 * by type, and fixes its dispatcher to Dispatchers.IO instead of taking it from the scope.
 */
package app.pago.rca.data

import app.pago.rca.data.repository.AddressRepository
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// This object contains the parameters to provide an implementation of the AddressRepo
internal object AddressRepositoryDefinition : Definition<AddressRepository> {
    /**
     * Each scope.get() throws if the scope has no definition for that type, so every collaborator
     * must be registered before this runs.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AddressRepository {
        // Named arguments keep this wiring independent of the constructor's parameter order.
        return AddressRepository(
            addressDao = scope.get(),
            sharedPreferenceManager = scope.get(),
            addressProvider = scope.get(),
            dispatcher = Dispatchers.IO,
            staticDao = scope.get(),
            cityDao = scope.get(),
            countyDao = scope.get(),
            rcaOffersRepository = scope.get(),
            rcaRepository = scope.get()
        )
    }
}
