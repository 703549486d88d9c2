/*
 * Koin factory that pairs the scope's AddressRepository with an optional Int passed at parameter
 * index 0.
 */
package app.pago.rca.ui

import app.pago.rca.data.repository.AddressRepository
import app.pago.rca.ui.address.AddressAliasViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddressAliasViewModelDefinition : Function2<Scope, ParametersHolder, AddressAliasViewModel> {
    /**
     * The Int stays nullable and is passed through as is, with no default.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddressAliasViewModel = AddressAliasViewModel(
        scope.get<AddressRepository>(),
        parameters.elementAt<Int?>(0, Int::class)
    )
}
