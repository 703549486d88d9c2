/*
 * Fetches, saves and deletes persons through a remote API and reports each result to the caller
 * through a callback as a PagoResponse. Each method launches a coroutine on a main-thread scope,
 * then moves to the injected dispatcher for the network call. If the call throws, the callback
 * gets an error response with no codes. Otherwise the response body's error fields are copied, and
 * any person data is mapped to the SDK's person model.
 */
package app.pago.rca.data.repository.providers

import app.pago.core.sdkApi.PagoResponse
import app.pago.rca.data.api.RcaApi
import app.pago.rca.data.db.PagoPersonDao
import app.pago.rca.data.dto.PersonDto
import app.pago.rca.sdkApi.dataProviders.PersonDataProvider
import app.pago.rca.sdkApi.models.BasePagoPerson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PagoInternalPersonProvider(
    private val personDao: PagoPersonDao,
    val rcaApi: RcaApi,
    private val dispatcher: CoroutineDispatcher,
) : PersonDataProvider {
    /**
     * Coroutines start on the main dispatcher, but the work and the callbacks run inside
     * withContext(dispatcher), so callers receive callbacks on that dispatcher's threads.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun getPeopleList(callBack: (PagoResponse<List<BasePagoPerson>?>?) -> Unit) {
        scope.launch {
            withContext(dispatcher) {
                val response = try {
                    rcaApi.getPersonList()
                } catch (e: Exception) {
                    // Any exception, such as a network failure, yields error = true with null
                    // codes and data, and the labelled return skips the second callback so it
                    // fires only once.
                    callBack(PagoResponse(error = true, errorCode = null, errorMsg = null, errorScreen = null, data = null))
                    return@withContext
                }
                // Each field goes through a safe call on body(), so a null body yields error =
                // false with null codes and null data.
                callBack(
                    PagoResponse(
                        error = response.body()?.error ?: false,
                        errorCode = response.body()?.errorCode,
                        errorMsg = response.body()?.errorMsg,
                        errorScreen = response.body()?.errorScreen,
                        data = response.body()?.data?.map { it.mapToPagoPerson() },
                    )
                )
            }
        }
    }

    override fun savePerson(
        person: BasePagoPerson,
        callback: (PagoResponse<BasePagoPerson?>?) -> Unit
    ) {
        scope.launch {
            withContext(dispatcher) {
                // The model is wrapped in the DTO the API takes before the request is sent.
                val personDto = PersonDto(person)
                val response = try {
                    rcaApi.savePerson(personDto)
                } catch (e: Exception) {
                    callback(PagoResponse(error = true, errorCode = null, errorMsg = null, errorScreen = null, data = null))
                    return@withContext
                }
                callback(
                    PagoResponse(
                        error = response.body()?.error ?: false,
                        errorCode = response.body()?.errorCode,
                        errorMsg = response.body()?.errorMsg,
                        errorScreen = response.body()?.errorScreen,
                        data = response.body()?.data?.mapToPagoPerson()
                    )
                )
            }
        }
    }

    override fun deletePerson(personId: String, callback: (PagoResponse<Boolean>?) -> Unit) {
        scope.launch {
            withContext(dispatcher) {
                val response = try {
                    rcaApi.deletePerson(personId)
                } catch (e: Exception) {
                    // Data is true in every outcome of this method, so callers must read error to
                    // learn whether the delete worked.
                    callback(PagoResponse(error = true, errorCode = null, errorMsg = null, errorScreen = null, data = true))
                    return@withContext
                }
                callback(
                    PagoResponse(
                        error = response.body()?.error ?: !response.isSuccessful,
                        errorCode = response.body()?.errorCode,
                        errorMsg = response.body()?.errorMsg,
                        errorScreen = response.body()?.errorScreen,
                        data = true
                    )
                )
            }
        }
    }
}
