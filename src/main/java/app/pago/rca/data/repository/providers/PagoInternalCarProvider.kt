/*
 * Handles car and policy operations by calling the remote RCA API and turning each HTTP response
 * into a PagoResponse that is passed to a callback from the caller. Each public method starts a
 * coroutine from a main-thread scope, runs the network call on the injected dispatcher and invokes
 * the callback from there. The error flag comes from the body's own error field when a body
 * exists, otherwise from the HTTP status.
 */
package app.pago.rca.data.repository.providers

import app.pago.core.sdkApi.PagoResponse
import app.pago.rca.data.api.RcaApi
import app.pago.rca.data.db.PagoCarDao
import app.pago.rca.data.dto.CarDto
import app.pago.rca.data.dto.SavePolicyRequestDto
import app.pago.rca.sdkApi.BaseRcaPolicy
import app.pago.rca.sdkApi.dataProviders.CarDataProvider
import app.pago.rca.sdkApi.models.BasePagoCar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

internal class PagoInternalCarProvider(
    private val carDao: PagoCarDao,
    internal val rcaApi: RcaApi,
    private val dispatcher: CoroutineDispatcher,
) : CarDataProvider {

    /**
     * Coroutines start here, but every body moves to dispatcher, so callbacks run on that
     * dispatcher's threads, not on Main.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun getCarList(callBack: (PagoResponse<List<BasePagoCar>?>?) -> Unit) {
        scope.launch {
            // The callback is invoked inside this block, so callers must switch threads themselves
            // before touching UI.
            withContext(dispatcher) {
                val response = try {
                    rcaApi.getCarList()
                } catch (e: IOException) {
                    // A network I/O failure becomes an error response with every other field null.
                    callBack(
                        PagoResponse(
                            error = true,
                            errorCode = null,
                            errorMsg = null,
                            errorScreen = null,
                            data = null
                        )
                    )
                    // Leaving the block here keeps the success callback below from firing as well,
                    // so the callback runs exactly once.
                    return@withContext
                }

                // Retrofit gives a null body for non-2xx replies, so a 404 yields error = true
                // with null code, message, screen and data; a 200 whose body says error = true is
                // also reported as an error.
                callBack(
                    PagoResponse(
                        error = response.body()?.error ?: !response.isSuccessful,
                        errorCode = response.body()?.errorCode,
                        errorMsg = response.body()?.errorMsg,
                        errorScreen = response.body()?.errorScreen,
                        data = response.body()?.data
                            ?.map { it.mapToPagoCar() }
                    )
                )
            }
        }
    }

    override fun saveCar(car: BasePagoCar, callback: (PagoResponse<BasePagoCar?>?) -> Unit) {
        scope.launch {
            withContext(dispatcher) {
                // The car is wrapped in the DTO that the save endpoint expects.
                val carSaveRequest = CarDto(pagoCar = car)

                val response = rcaApi.saveCar(car = carSaveRequest)

                callback(
                    PagoResponse(
                        error = response.body()?.error ?: !response.isSuccessful,
                        errorCode = response.body()?.errorCode,
                        errorMsg = response.body()?.errorMsg,
                        errorScreen = response.body()?.errorScreen,
                        data = response.body()?.data?.mapToPagoCar()
                    )
                )
            }
        }
    }

    override fun saveCarList(
        cars: List<BasePagoCar>,
        partner: Boolean,
        callback: (PagoResponse<List<BasePagoCar>?>?) -> Unit
    ) {
        scope.launch {
            withContext(dispatcher){
                // Each car becomes one CarDto in the same order; an empty input sends an empty
                // list.
                val carList = cars.map { CarDto(pagoCar = it) }

                val response = rcaApi.saveIncompleteCars(carList, partner)

                // Returned cars are mapped back and typed as BasePagoCar so the list matches the
                // callback's element type.
                callback(
                    PagoResponse(
                        error = response.body()?.error ?: !response.isSuccessful,
                        errorCode = response.body()?.errorCode,
                        errorMsg = response.body()?.errorMsg,
                        errorScreen = response.body()?.errorScreen,
                        data = response.body()?.data
                            ?.map { it.mapToPagoCar() as BasePagoCar }
                    )
                )
            }
        }
    }

    override fun saveExpirationDate(
        policy: BaseRcaPolicy,
        callback: (PagoResponse<BaseRcaPolicy?>?) -> Unit
    ) {
        scope.launch {
            withContext(dispatcher) {
                // The policy is sent wrapped in SavePolicyRequestDto.
                val response = rcaApi.savePolicy(
                    SavePolicyRequestDto(policy)
                )

                callback(
                    PagoResponse(
                        error = response.body()?.error ?: !response.isSuccessful,
                        errorCode = response.body()?.errorCode,
                        errorMsg = response.body()?.errorMsg,
                        errorScreen = response.body()?.errorScreen,
                        data = response.body()?.data
                            ?.mapToPagoPolicy(carId = policy.carId),
                    )
                )
            }
        }
    }

    override fun deleteCar(
        uuid: String,
        partner: Boolean,
        callback: (PagoResponse<Boolean>) -> Unit
    ) {
        // This launches directly on dispatcher instead of using withContext, which gives the same
        // threading as the other methods.
        scope.launch(dispatcher) {
            val response = rcaApi.deleteCar(uuid, partner)

            // data is always true, even when error is true, so callers must check error to learn
            // the outcome.
            callback(
                PagoResponse(
                    error = response.body()?.error ?: !response.isSuccessful,
                    errorCode = response.body()?.errorCode,
                    errorMsg = response.body()?.errorMsg,
                    errorScreen = response.body()?.errorScreen,
                    data = true,
                )
            )
        }
    }
}
