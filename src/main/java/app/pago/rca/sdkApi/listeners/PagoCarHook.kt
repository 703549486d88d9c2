package app.pago.rca.sdkApi.listeners

import app.pago.rca.sdkApi.models.BasePagoCar

/**
 * Call the partner listener to trigger car add or delete. This would update the car list in the partner app.
 * */
interface PagoCarHook {

    /**
     * Called in case of car add or edit. The car will be added or updated in the car list from the partner
     * @param pagoCar, the car to update
     * */
    fun onCarAddOrEdit(pagoCar: BasePagoCar?)

    /**
     * Car delete
     * @param carUuid, the local uuid of the car to be deleted, the one from the car table, not the insurancePolicy
     * */
    fun onCarDelete(carUuid: String?)
}
