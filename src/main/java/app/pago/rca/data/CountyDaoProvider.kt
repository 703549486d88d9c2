/*
 * Supplies Koin with a CountyDao by passing the PagoDb resolved from the scope to
 * provideCountyDao.
 */
package app.pago.rca.data

import app.pago.rca.data.db.PagoDb
import app.pago.rca.data.db.address.CountyDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val provideCountyDaoProvider: Scope.(ParametersHolder) -> CountyDao = {
    provideCountyDao(
        get<PagoDb>()
    )
}
