package app.pago.rca.sdkApi.dataProviders

import app.pago.core.sdkApi.PagoResponse
import app.pago.rca.sdkApi.models.BasePagoAddress

/**
 * Partner-side address store. Each method reports through its callback instead of returning, and
 * the signatures accept a null id or address, so implementations must handle null.
 */
interface AddressDataProvider {

    /**
     * Should return the saved address list.
     * @param callBack, should be called with the funded {@link List<BasePagoAddress>} that describes the address list.
     * */
    fun getAddressList(callBack: (PagoResponse<List<BasePagoAddress>?>) -> Unit)

    /**
     * Should delete the address with the [addressId] uuid.
     * @param addressId, the uuid of the address to remove
     * @param callback, should be called with [PagoResponse.Success] true in case of success or a [PagoResponse.Error] if the operation was not successful.
     * */
    fun deleteAddress(addressId: String, callback: (PagoResponse<Boolean?>) -> Unit)

    /**
     * Save or update the [address]. This should return the persisted address in the callback [PagoResponse.Success]
     * */
    fun saveAddress(address: BasePagoAddress, callback: (PagoResponse<BasePagoAddress?>) -> Unit)
}
