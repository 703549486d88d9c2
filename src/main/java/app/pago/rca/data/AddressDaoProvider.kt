/*
 * Supplies Koin with an AddressDao by passing the scope's PagoDb to provideAddressDao; the call
 * parameters go unused.
 */
package app.pago.rca.data

import app.pago.rca.data.db.PagoDb
import app.pago.rca.data.db.address.AddressDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val provideAddressDaoProvider: Scope.(ParametersHolder) -> AddressDao = {
    provideAddressDao(
        get<PagoDb>()
    )
}
