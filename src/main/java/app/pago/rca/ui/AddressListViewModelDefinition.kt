package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.data.repository.AddressRepository
import app.pago.rca.ui.address.AddressListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddressListViewModelDefinition : Function2<Scope, ParametersHolder, AddressListViewModel> {
    /**
     * The order is String, PagoActivityViewModel, Boolean. A null Boolean at index 2 becomes
     * false.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AddressListViewModel = AddressListViewModel(
        p1.get<AddressRepository>(),
        p2.elementAt(0, String::class),
        p2.elementAt(1, PagoActivityViewModel::class),
        p2.elementAt<Boolean?>(2, Boolean::class) ?: false
    )
}
