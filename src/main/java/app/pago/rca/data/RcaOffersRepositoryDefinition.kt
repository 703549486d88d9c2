package app.pago.rca.data

import app.pago.rca.data.repository.RcaOffersRepository
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

//This object contains the parameters to provide an implementation of the RcaOffersRepository
internal object RcaOffersRepositoryDefinition : Definition<RcaOffersRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RcaOffersRepository {

        // Only the remote API and the IO dispatcher are injected, and no DAO is passed in.
        return RcaOffersRepository(
            rcaApi = scope.get(),
            dispatcher = Dispatchers.IO
        )
    }
}
