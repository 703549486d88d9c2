/*
 * Gives Koin a CityDao by handing the PagoDb resolved from the scope to provideCityDao.
 */
package app.pago.rca.data

import app.pago.rca.data.db.PagoDb
import app.pago.rca.data.db.address.CityDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val provideCityDaoProvider: Scope.(ParametersHolder) -> CityDao = {
    provideCityDao(
        get<PagoDb>()
    )
}
