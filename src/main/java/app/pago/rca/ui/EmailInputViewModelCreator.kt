/*
 * Supplies EmailInputViewModel to Koin, taking the activity view model from the caller and every
 * other dependency from the scope.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.ui.email.inputScreen.EmailInputViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmailInputViewModelCreator:
    Function2<Scope, ParametersHolder, EmailInputViewModel>{

    /**
     * Only index 0 of the parameters is read. The two repositories, the action timer use case and
     * the string wrapper are looked up in the scope by the declared types of the named arguments.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmailInputViewModel =
        EmailInputViewModel(
            activityViewModel = parameters.elementAt(0, PagoActivityViewModel::class),
            emailValidationRepository = scope.get(),
            userProfileRepository = scope.get(),
            actionTimerUseCase = scope.get(),
            stringWrapper = scope.get()
        )
}
