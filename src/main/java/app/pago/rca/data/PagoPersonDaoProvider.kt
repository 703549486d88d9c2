/*
 * Supplies Koin with a PagoPersonDao by handing the PagoDb resolved from the scope to
 * providePersonDao.
 */
package app.pago.rca.data

import app.pago.rca.data.db.PagoDb
import app.pago.rca.data.db.PagoPersonDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val providePersonDaoProvider: Scope.(ParametersHolder) -> PagoPersonDao = {
    providePersonDao(
        get<PagoDb>()
    )
}
