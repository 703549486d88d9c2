/*
 * Builds a PersonRepository from the person DAO, the RCA API, a person data provider and the
 * preference manager, all resolved from the scope, with Dispatchers.IO for its work.
 */
package app.pago.rca.data

import app.pago.rca.data.repository.PersonRepository
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

//This object contains the parameters to provide an implementation of the PersonRepository
internal object PersonRepositoryDefinition : Definition<PersonRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PersonRepository {
        // If any of these types has no binding, Koin throws when the repository is first created.
        return PersonRepository(
            personDao = scope.get(),
            rcaApi = scope.get(),
            personDataProvider = scope.get(),
            dispatcher = Dispatchers.IO,
            sharedPreferenceManager = scope.get()
        )
    }
}
