/*
 * Gives Koin a StaticDao by passing the PagoDb resolved from the scope to provideStaticDao.
 */
package app.pago.rca.data

import app.pago.rca.data.db.PagoDb
import app.pago.rca.data.db.StaticDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val provideStaticDaoProvider: Scope.(ParametersHolder) -> StaticDao = {
    provideStaticDao(
        get<PagoDb>()
    )
}
