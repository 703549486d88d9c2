package app.pago.rca.sdkApi.dataProviders

import app.pago.core.sdkApi.PagoResponse
import app.pago.rca.sdkApi.models.BasePagoPerson

/**
 * Partner-side person store with the same shape as AddressDataProvider: list, delete by uuid and
 * save-or-update, each reporting a PagoResponse success or error through its callback.
 */
interface PersonDataProvider {

    /**
     * Should return the saved person list.
     * @param callBack, should be called with the funded {@link List<BasePagoPerson>} that describes the person list.
     * */
    fun getPeopleList(callBack: (PagoResponse<List<BasePagoPerson>?>?) -> Unit)

    /**
     * Should delete the person with the [personId] uuid.
     * @param personId, the uuid of the person to remove
     * @param callback, should be called with [PagoResponse.Success] true in case of success or a [PagoResponse.Error] if the operation was not successful.
     * */
    fun deletePerson(personId: String, callback: (PagoResponse<Boolean>?) -> Unit)

    /**
     * Save or update the [person]. This should return the persisted person in the callback [PagoResponse.Success]
     * */
    fun savePerson(person: BasePagoPerson, callback: (PagoResponse<BasePagoPerson?>?) -> Unit)
}
