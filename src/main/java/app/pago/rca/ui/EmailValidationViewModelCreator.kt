/*
 * Creates EmailValidationViewModel for Koin from three caller values plus scope-resolved
 * repositories, a timer use case and strings.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.ui.email.validationScreen.EmailValidationViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmailValidationViewModelCreator:
    Function2<Scope, ParametersHolder, EmailValidationViewModel>{

    /**
     * Callers must pass, in this order, the entered email as a String, the starting timer value as
     * a Long and the activity view model, because elementAt looks values up by position. The 1500L
     * value gives a fixed 1.5-second auto-dismiss after a successful validation.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmailValidationViewModel =
        EmailValidationViewModel(
            filledInEmail = parameters.elementAt(0, String::class),
            initialTimerValue = parameters.elementAt(1, Long::class),
            activityViewModel = parameters.elementAt(2, PagoActivityViewModel::class),
            emailValidationRepository = scope.get(),
            userProfileRepository = scope.get(),
            actionTimerUseCase = scope.get(),
            stringWrapper = scope.get(),
            validationSuccessAutoDismissDurationMillis = 1500L
        )
}
