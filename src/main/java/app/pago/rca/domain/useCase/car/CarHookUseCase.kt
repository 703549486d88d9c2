/*
 * Relays car add, edit and delete notifications to the configured car hooks; each call does
 * nothing when no hooks are set.
 */
package app.pago.rca.domain.useCase.car

import app.pago.rca.PagoRcaManager
import app.pago.rca.domain.models.car.PagoCar

class CarHookUseCase {

    fun onCarAddOrEdit(car: PagoCar) {
        PagoRcaManager.pagoRcaConfigurator.carHooks?.onCarAddOrEdit(car)
    }

    fun onCarDelete(carUuid: String) {
        PagoRcaManager.pagoRcaConfigurator.carHooks?.onCarDelete(carUuid)
    }
}
