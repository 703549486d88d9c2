/*
 * Builds a UserProfileRepository from the user profile DAO, the RCA API and the preference manager
 * taken from the scope, with Dispatchers.IO passed in as its dispatcher.
 */
package app.pago.rca.data

import app.pago.rca.data.repository.UserProfileRepository
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

//This object contains the parameters to provide an implementation of the UserProfileRepository
internal object UserProfileRepositoryDefinition : Definition<UserProfileRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserProfileRepository {
        // preferenceManager is resolved by type like the other lookups, so it receives whichever
        // preference manager binding the scope holds.
        return UserProfileRepository(
            userProfileDao = scope.get(),
            rcaApi = scope.get(),
            preferenceManager = scope.get(),
            dispatcher = Dispatchers.IO,
        )
    }
}
