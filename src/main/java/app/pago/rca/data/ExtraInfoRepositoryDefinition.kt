package app.pago.rca.data

import app.pago.rca.data.repository.ExtraInfoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// This object contains the parameters to provide an implementation of the ExtraInfoRepository
internal object ExtraInfoRepositoryDefinition : Definition<ExtraInfoRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ExtraInfoRepository {
        // Unlike the other repositories, no dispatcher is passed here, and only the DAO and API
        // come from the scope.
        return ExtraInfoRepository(
            userExtraInfoDao = scope.get(),
            rcaApi = scope.get()
        )
    }
}
