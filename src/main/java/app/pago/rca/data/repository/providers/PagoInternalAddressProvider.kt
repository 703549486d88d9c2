/*
 * Fetches, saves and deletes addresses through RcaApi and hands each result to a callback instead
 * of returning it. Every method launches a coroutine in one scope built from the injected
 * dispatcher and returns at once, so the callback runs later on that dispatcher's threads. Each
 * result is folded into a PagoResponse whose error fields come from the response body, with HTTP
 * status as the fallback error flag when there is no body.
 */
package app.pago.rca.data.repository.providers

import app.pago.core.sdkApi.PagoResponse
import app.pago.rca.data.api.RcaApi
import app.pago.rca.data.dto.address.AddressDto
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.sdkApi.dataProviders.AddressDataProvider
import app.pago.rca.sdkApi.models.BasePagoAddress

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException

class PagoInternalAddressProvider(
    private val rcaApi: RcaApi,
    private val dispatcher: CoroutineDispatcher
) : AddressDataProvider {

    private val coroutineScope = CoroutineScope(dispatcher)

    override fun getAddressList(callBack: (PagoResponse<List<BasePagoAddress>?>) -> Unit) {
        coroutineScope.launch {
            // A network IOException becomes an error response with no code, message or data, and
            // the coroutine stops so the callback fires only once.
            val response = try {
                rcaApi.getAddressList()
            } catch (e: IOException) {
                callBack(PagoResponse(error = true, errorCode = null, errorMsg = null, errorScreen = null, data = null))
                return@launch
            }
            callBack(
                PagoResponse(
                    error = response.body()?.error ?: !response.isSuccessful,
                    errorCode = response.body()?.errorCode,
                    errorMsg = response.body()?.errorMsg,
                    errorScreen = response.body()?.errorScreen,
                    data = response.body()?.data?.map { PagoAddress(it) }
                )
            )
        }
    }

    override fun saveAddress(address: BasePagoAddress, callback: (PagoResponse<BasePagoAddress?>) -> Unit) {
        coroutineScope.launch {
            val response = rcaApi.saveAddress(AddressDto(address))
            callback(
                PagoResponse(
                    error = response.body()?.error ?: false,
                    errorCode = response.body()?.errorCode,
                    errorMsg = response.body()?.errorMsg,
                    errorScreen = response.body()?.errorScreen,
                    data = response.body()?.data?.let { PagoAddress(it) }
                )
            )
        }
    }

    override fun deleteAddress(addressId: String, callback: (PagoResponse<Boolean?>) -> Unit) {
        coroutineScope.launch {
            val response = rcaApi.deleteAddress(addressId)
            callback(
                PagoResponse(
                    error = response.body()?.error ?: !response.isSuccessful,
                    errorCode = response.body()?.errorCode,
                    errorMsg = response.body()?.errorMsg,
                    data = response.isSuccessful,
                    errorScreen = response.body()?.errorScreen
                )
            )
        }
    }
}
