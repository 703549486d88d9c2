/*
 * Creates TermsConditionsViewModel for Koin from three caller values and three scope-resolved
 * helpers.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.ui.termsConditions.TermsConditions
import app.pago.rca.ui.termsConditions.TermsConditionsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TermsConditionsViewModelCreator:
    Function2<Scope, ParametersHolder, TermsConditionsViewModel>{

    /**
     * Caller parameters are read by index: 0 is the TermsConditions value, 1 is the page String
     * and 2 is the PagoActivityViewModel, passed on as mainViewModel. The extra info wrapper, the
     * UI configurator and the string wrapper are resolved by type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TermsConditionsViewModel =
        TermsConditionsViewModel(
            termsConditions = parameters.elementAt(0, TermsConditions::class),
            page = parameters.elementAt(1, String::class),
            mainViewModel = parameters.elementAt(2, PagoActivityViewModel::class),
            extraInfoWrapper = scope.get(),
            uiConfigurator = scope.get(),
            stringWrapper = scope.get()
        )
}
