/*
 * Builds a PersonDetailViewModel for Koin from four positional parameters, creating its CNP
 * validation use case inline and resolving the repository and config provider from the scope.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.domain.models.person.PersonType
import app.pago.rca.domain.useCase.CnpValidationUseCase
import app.pago.rca.ui.person.detail.PersonDetailViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PersonDetailViewModelDefinition : (Scope, ParametersHolder) -> PersonDetailViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): PersonDetailViewModel {
        // Callers must supply, in this order, the activity view model, the person id, the
        // PersonType and a Boolean.
        val activityModel = params.elementAt<PagoActivityViewModel>(0, PagoActivityViewModel::class)
        val personId = params.elementAt<String>(1, String::class)
        val personType = params.elementAt<PersonType>(2, PersonType::class)
        // The Boolean read here is handed to the view model as isDriverMode.
        val saveAsOwner = params.elementAt<Boolean>(3, Boolean::class)

        // A new CnpValidationUseCase is built on each call, with its single dependency resolved
        // from the scope.
        return PersonDetailViewModel(
            personRepository = scope.get(),
            activityViewModel = activityModel,
            cnpValidationUseCase = CnpValidationUseCase(scope.get()),
            configProvider = scope.get(),
            personId = personId,
            personType = personType,
            isDriverMode = saveAsOwner,
        )
    }
}
