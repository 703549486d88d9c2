/*
 * Wraps the RCA API calls in cold flows, and each flow emits Loading(true), then one result, then
 * Loading(false). Offer lookups go through an in-memory cache that lives as long as the
 * repository. Only successful remote fetches fill the cache, and it can be cleared entirely or
 * only for one address. Calendar and saved-offer responses are mapped to domain models
 * concurrently on the injected dispatcher and then wrapped in Success.
 */
package app.pago.rca.data.repository

import app.pago.core.sdkApi.PagoErrorResponse
import app.pago.core.sdkApi.PagoResult
import app.pago.networking.getPagoResponse
import app.pago.rca.data.api.RcaApi
import app.pago.rca.data.dto.GetRcaOffersRequestDto
import app.pago.rca.data.dto.SaveRcaOfferRequestDto
import app.pago.rca.data.dto.RcaSavedOffersRequestDto
import app.pago.rca.data.dto.SavedOffersCalendarRequestDto
import app.pago.rca.data.repository.cache.CompoundCacheKey
import app.pago.rca.data.repository.cache.InMemoryCache
import app.pago.rca.domain.models.payment.PagoRcaPaymentModel
import app.pago.rca.domain.models.rca.RcaOfferModel
import app.pago.rca.domain.models.rca.RcaOfferRequestModel
import app.pago.rca.domain.models.rca.RcaOfferResultModel
import app.pago.rca.domain.models.rca.savedOffers.SavedOffersCalendarItemModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RcaOffersRepository(
    private val rcaApi: RcaApi,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Shared by every flow this repository creates. Entries stay until invalidateCache or
     * invalidateCacheForAddress removes them.
     */
    private val cache = InMemoryCache<RcaOfferCacheKey, RcaOfferResultModel>()

    suspend fun getRcaOffers(requestData: RcaOfferRequestModel): Flow<PagoResult<RcaOfferResultModel>> =
        flow {
            emit(PagoResult.Loading(true))

            // The key pairs the request's period with the whole request model, as both are passed
            // to CompoundCacheKey.
            val cacheKey = RcaOfferCacheKey(requestData)
            // Only results fetched from the remote are stored in the cache
            val result = cache.get(cacheKey)?.let { PagoResult.Success(it) }
                ?: getRcaOffersFromRemote(requestData).also { remoteResult ->
                    if (remoteResult is PagoResult.Success) {
                        // Errors are not stored, so a later collection with the same request tries
                        // the remote again.
                        cache.insert(cacheKey, remoteResult.data)
                    }
                }

            emit(result)
            emit(PagoResult.Loading(false))
        }

    private suspend fun getRcaOffersFromRemote(requestData: RcaOfferRequestModel): PagoResult<RcaOfferResultModel> =
        rcaApi.getRcaOffers(GetRcaOffersRequestDto(requestData)).body()
            .let { pagoResponse ->
                val data = pagoResponse?.data
                // A null body, an error flag or missing data all become an Error carrying the
                // server's errorMsg, when it has one.
                if (pagoResponse?.error == true || data == null) {
                    PagoResult.Error(PagoErrorResponse(message = pagoResponse?.errorMsg.orEmpty()))
                } else {
                    PagoResult.Success(RcaOfferResultModel(data))
                }
            }

    fun getPaymentEntity(
        offerModel: RcaOfferModel,
        registrationNumber: String
    ): Flow<PagoResult<PagoRcaPaymentModel>> = flow {
        emit(PagoResult.Loading(true))
        // Only the offer id goes to the server. The offer and the registration number are attached
        // locally when the payment model is built.
        val pagoResponse = rcaApi.saveOffer(SaveRcaOfferRequestDto(uuid = offerModel.id))
            .getPagoResponse()
        val result: PagoResult<PagoRcaPaymentModel> = if (pagoResponse is PagoResult.Success) {
            PagoResult.Success(PagoRcaPaymentModel(pagoResponse.data, offerModel, registrationNumber))
        } else {
            // Any non-success response is re-emitted as the Error that getPagoResponse produced.
            pagoResponse as PagoResult.Error
        }
        emit(result)
        emit(PagoResult.Loading(false))
    }

    fun invalidateCache() {
        cache.clear()
    }

    fun invalidateCacheForAddress(addressId: String) {
        // Drops only the entries whose request car has this addressUUID. Entries for other
        // addresses stay cached.
        cache.deleteEntry { key ->
            key.invalidateDependency.car.addressUUID == addressId
        }
    }

    fun getSavedOffersCalendar(
        carUuid: String?,
        ownerUuid: String?,
        legalEntityUuid: String?,
    ): Flow<PagoResult<List<SavedOffersCalendarItemModel>>> = flow {
        emit(PagoResult.Loading(true))
        val pagoResponse = rcaApi.getSavedOffersCalendar(
            SavedOffersCalendarRequestDto(
                carUuid,
                ownerUuid,
                legalEntityUuid,
            )
        ).getPagoResponse()
        val result: PagoResult<List<SavedOffersCalendarItemModel>> = if (pagoResponse is PagoResult.Success) {
            PagoResult.Success(
                withContext(dispatcher) {
                    // Each item's toModel runs in its own async on the dispatcher. awaitAll
                    // returns the results in the same order as the response list.
                    pagoResponse.data.map { async { it.toModel() } }
                }.awaitAll()
            )
        } else {
            pagoResponse as PagoResult.Error
        }
        emit(result)
        emit(PagoResult.Loading(false))
    }

    fun getSavedOffers(requestUuid: String): Flow<PagoResult<List<RcaOfferModel>>> = flow {
        emit(PagoResult.Loading(true))
        val pagoResponse = rcaApi.getSavedOffers(
            RcaSavedOffersRequestDto(requestUuid),
        ).getPagoResponse()
        val result: PagoResult<List<RcaOfferModel>> = if (pagoResponse is PagoResult.Success) {
            PagoResult.Success(
                withContext(dispatcher) {
                    // After conversion the offers are sorted by ascending order. sortedBy is
                    // stable, so ties keep the server's order.
                    pagoResponse.data.map { async { RcaOfferModel(it) } }
                }.awaitAll().sortedBy { it.order }
            )
        } else {
            pagoResponse as PagoResult.Error
        }
        emit(result)
        emit(PagoResult.Loading(false))
    }

    /**
     * Cache key for offer results, built from the request's period and the request itself.
     */
    private class RcaOfferCacheKey(requestData: RcaOfferRequestModel) :
        CompoundCacheKey<Int, RcaOfferRequestModel>(requestData.period, requestData)
}
