package app.pago.rca.data

import app.pago.rca.domain.useCase.car.CarHookUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

//This object contains the parameters to provide an impl for the CarHookUseCase
internal object CarHookUseCaseDefinition : Definition<CarHookUseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CarHookUseCase {
        // Each invocation returns a new instance, and CarRepositoryDefinition obtains it through
        // the scope.
        return CarHookUseCase()
    }
}
