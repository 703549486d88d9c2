/*
 * Gives Koin a PagoCarDao by passing the scope's PagoDb to provideCarDao; the parameters go
 * unused.
 */
package app.pago.rca.data

import app.pago.rca.data.db.PagoCarDao
import app.pago.rca.data.db.PagoDb
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val provideCarDaoProvider: Scope.(ParametersHolder) -> PagoCarDao = {
    provideCarDao(
        get<PagoDb>()
    )
}
