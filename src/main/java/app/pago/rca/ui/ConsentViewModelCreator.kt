/*
 * Creates ConsentViewModel for a Koin definition by mixing two values passed in by the caller with
 * services resolved from the scope.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.domain.models.consent.ConsentScreenState
import app.pago.rca.ui.consent.ConsentViewModel

import kotlinx.coroutines.Dispatchers

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConsentViewModelCreator:
    Function2<Scope, ParametersHolder, ConsentViewModel>{

    /**
     * elementAt reads by index, so callers must pass the activity view model first and the
     * ConsentScreenState second. The preference manager and the profile repository come from the
     * scope by type, and the dispatcher is always Dispatchers.IO.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConsentViewModel =
        ConsentViewModel(
            activityViewModel = parameters.elementAt(0, PagoActivityViewModel::class),
            preferenceManager = scope.get(),
            consentScreenState = parameters.elementAt(1, ConsentScreenState::class),
            userProfileRepository = scope.get(),
            dispatcher = Dispatchers.IO
        )
}
