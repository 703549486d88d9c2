/*
 * Koin factory for AddressListViewModel, mixing the scope's AddressRepository with three caller
 * parameters in fixed order: a String, the activity view model, then a Boolean.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.data.repository.AddressRepository
import app.pago.rca.ui.address.AddressListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddressListViewModelDefinition : Function2<Scope, ParametersHolder, AddressListViewModel> {
    /**
     * A null Boolean at index 2 is turned into false.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddressListViewModel = AddressListViewModel(
        scope.get<AddressRepository>(),
        parameters.elementAt(0, String::class),
        parameters.elementAt(1, PagoActivityViewModel::class),
        parameters.elementAt<Boolean?>(2, Boolean::class) ?: false
    )
}
