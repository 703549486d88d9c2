package app.pago.rca.data

import app.pago.rca.domain.useCase.analytics.AnalyticsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

//This object contains the parameters to provide an impl for the AnalyticsUseCase
internal object AnalyticsUseCaseDefinition : Definition<AnalyticsUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AnalyticsUseCase {
        // This takes no dependencies, and each invocation returns a fresh instance, so state is
        // not shared between calls.
        return AnalyticsUseCase()
    }
}
