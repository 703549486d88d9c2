/*
 * Builds an AddressDataListViewModel for Koin without reading any call-time parameters, resolving
 * the string wrapper and address repository from the injection scope.
 */
package app.pago.rca.ui

import app.pago.rca.ui.address.AddressDataListViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddressDataListViewModelDefinition : (Scope, ParametersHolder) -> AddressDataListViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): AddressDataListViewModel {
        return AddressDataListViewModel(
            stringWrapper = scope.get(),
            addressRepository = scope.get()
        )
    }
}
