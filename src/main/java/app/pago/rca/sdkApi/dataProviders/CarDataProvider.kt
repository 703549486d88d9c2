package app.pago.rca.sdkApi.dataProviders

import app.pago.core.sdkApi.PagoResponse
import app.pago.rca.sdkApi.BaseRcaPolicy
import app.pago.rca.sdkApi.models.BasePagoCar

/**
 * Partner-side car store; results arrive only through callbacks. saveExpirationDate takes the
 * policy rather than a car, and on success the partner persists both car and policy. The partner
 * flag is passed to saveCarList and deleteCar.
 */
interface CarDataProvider {

    /**
     * Should return the saved car list.
     * @param callBack, should be called with the funded [List<BasePagoCar>] that describes the car list.
     * */
    fun getCarList(callBack: (PagoResponse<List<BasePagoCar>?>?) -> Unit)

    /**
     * Save or update the [car]. This should return the persisted car in the callback [PagoResponse.Success]
     * */
    fun saveCar(car: BasePagoCar, callback: (PagoResponse<BasePagoCar?>?) -> Unit)

    /**
     * Save or update the list [cars]. This should return the persisted cars in the callback [PagoResponse.Success]
     * */
    fun saveCarList(cars: List<BasePagoCar>, partner: Boolean, callback: (PagoResponse<List<BasePagoCar>?>?) -> Unit)

    /**
     * Should delete the car with the [uuid].
     * @param uuid, the uuid of the car to remove
     * @param partner, for removing unknown cars or we  want to remove the list
     * @param callback, should be called with [PagoResponse.Success] true in case of success or a [PagoResponse.Error] if the operation was not successful.
     * */
    fun deleteCar(uuid: String, partner: Boolean, callback: (PagoResponse<Boolean>) -> Unit)

    /**
     * Update expiration date for the [policy]. The partner will persist the car and policy in the callback in case of a succes.
     * */
    fun saveExpirationDate(policy: BaseRcaPolicy, callback: (PagoResponse<BaseRcaPolicy?>?) -> Unit)
}
