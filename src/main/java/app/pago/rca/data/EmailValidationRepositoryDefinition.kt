package app.pago.rca.data

import app.pago.rca.data.repository.EmailValidationRepository
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

//This object contains the parameters to provide an implementation of the email validation repo
internal object EmailValidationRepositoryDefinition : Definition<EmailValidationRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): EmailValidationRepository {
        // This takes no dependencies from the scope, only the IO dispatcher, so it can be built
        // without any other definition registered.
        return EmailValidationRepository(
            dispatcher = Dispatchers.IO,
        )
    }
}
