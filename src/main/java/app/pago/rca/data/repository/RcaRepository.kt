/*
 * Keeps the RCA reference data in local storage and exposes loading and fetch results as flows.
 * getStaticData fetches static entries and counties with their cities in parallel, replaces the
 * stored rows, and records the download time and locale in shared preferences;
 * shouldDownloadRcaStaticData reads those two values to decide on the next call whether to fetch
 * again. The other methods read stored entries by type, fetch policy PDFs and HTML notes from
 * RcaApi, or pass policy requests to a configured handler.
 */
package app.pago.rca.data.repository

import app.pago.core.config.PagoSDKManager
import app.pago.core.sdkApi.PagoErrorResponse
import app.pago.core.sdkApi.PagoResponse
import app.pago.core.sdkApi.PagoResult
import app.pago.networking.getPagoResponse
import app.pago.rca.PagoRcaManager
import app.pago.rca.R
import app.pago.rca.data.api.RcaApi
import app.pago.rca.data.db.StaticDao
import app.pago.rca.data.db.address.CityDao
import app.pago.rca.data.db.address.CountyDao
import app.pago.rca.data.dto.PagoRcaDocumentsResponseDto
import app.pago.rca.domain.RcaSharedPreferences
import app.pago.rca.domain.models.RcaStaticModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import okhttp3.ResponseBody
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The dispatcher is applied with flowOn only to getStaticData, refreshCountiesAndCities and the
 * typed getStaticData; the other flows run in the collector's context.
 */
class RcaRepository(
    private val rcaApi: RcaApi,
    private val staticDao: StaticDao,
    private val cityDao: CityDao,
    private val countyDao: CountyDao,
    private val sharedPreferenceManager: RcaSharedPreferences,
    private val dispatcher: CoroutineDispatcher
) {

    fun currentTimestamp() = System.currentTimeMillis()

    /**
     * Static data is downloaded again when it is older than 30 days, when the locale changed
     * or when none is stored yet
     */
    suspend fun getStaticData(): Flow<PagoResult<Boolean>> {
        return flow {
            emit(PagoResult.Loading(true))

            // A table with no rows forces a download even when the saved time and locale are still
            // current.
            val staticDbEntriesCount = staticDao.countEntries()
            if (shouldDownloadRcaStaticData() || staticDbEntriesCount == 0) {
                // Both downloads run at the same time inside this scope, and the scope does not
                // finish until both awaits return.
                coroutineScope {
                    val downloadRcaStaticDataAsync = async {
                        downloadAndStoreRcaStaticData()
                    }

                    val downloadCountiesAndCitiesAsync = async {
                        downloadAndStoreCountiesAndCitiesData()
                    }

                    val resultAwaitRcaStaticDataDownload = downloadRcaStaticDataAsync.await()
                    val resultAwaitCitiesAndCountiesDownload =
                        downloadCountiesAndCitiesAsync.await()

                    // The time is saved only when both downloads succeed, so after a partial
                    // failure the 30-day check still requests data on the next call.
                    if (resultAwaitRcaStaticDataDownload is PagoResult.Success &&
                        resultAwaitCitiesAndCountiesDownload is PagoResult.Success
                    ) {
                        sharedPreferenceManager.lastDownloadTime = Date().time
                    }

                    // The language is saved even after a failure, so a failed download does not by
                    // itself set off a retry for the locale.
                    sharedPreferenceManager.lastDownloadLanguage =
                        PagoSDKManager.locale.toString()

                    //If download of static data failed return that error otherwise return
                    //the result of counties and cities
                    if (resultAwaitRcaStaticDataDownload is PagoResult.Error) {
                        emit(resultAwaitRcaStaticDataDownload)
                    } else {
                        emit(resultAwaitCitiesAndCountiesDownload)
                    }
                    // Collectors always get exactly one result between Loading(true) and
                    // Loading(false), and the static-data error takes precedence over the counties
                    // result.
                    emit(PagoResult.Loading(false))
                }
            } else {
                emit(PagoResult.Loading(false))
            }
        }.flowOn(dispatcher)
    }

    /**
     * The download result is dropped here; collectors see only the two loading states, whether the
     * call succeeded or failed.
     */
    fun refreshCountiesAndCities(): Flow<PagoResult.Loading> {
        return flow {
            coroutineScope {
                emit(PagoResult.Loading(true))
                downloadAndStoreCountiesAndCitiesData()
                emit(PagoResult.Loading(false))
            }
        }.flowOn(dispatcher)
    }

    private fun shouldDownloadRcaStaticData(): Boolean {
        val lastDownloadTime = sharedPreferenceManager.lastDownloadTime
        val currentDate = Date().time
        val lastDownloadLanguage = sharedPreferenceManager.lastDownloadLanguage

        // Whole days are counted by truncation, so an age of 30.9 days gives 30 and does not
        // count, while 31 days gives true.
        return TimeUnit.MILLISECONDS.toDays(currentDate - lastDownloadTime) > 30 ||
                lastDownloadLanguage != PagoSDKManager.locale.toString()
    }

    private suspend fun downloadAndStoreCountiesAndCitiesData(): PagoResult<Boolean> {
        val countiesResponse = rcaApi.getCounties()
        val countiesBody = countiesResponse.body()
        val countiesData = countiesBody?.data

        // On a failed response or a null data field nothing is deleted, so the rows stored before
        // stay in place.
        return if (countiesResponse.isSuccessful && countiesData != null) {

            val counties = countiesData.map {
                it.toCountyEntity()
            }

            // Each county gives a list of city entities, and flatten joins them into one list for
            // a single insert.
            val cities = countiesData.map {
                it.mapCitiesToEntities()
            }.flatten()

            // Old rows are removed before the insert, so entries missing from the new response do
            // not remain.
            countyDao.deleteAll()
            cityDao.deleteAll()
            countyDao.insertAll(counties)
            cityDao.insertAll(cities)
            PagoResult.Success(true)
        } else {
            // When the body is null, for example on a non-2xx response, the error message is null
            // as well.
            PagoResult.Error(
                PagoErrorResponse(
                    null,
                    countiesBody?.errorMsg
                )
            )
        }
    }

    suspend fun testTimeout() = rcaApi.testTimeout()

    private suspend fun downloadAndStoreRcaStaticData(): PagoResult<Boolean> {
        val rcaStaticDataResponse = rcaApi.getStaticData()
        val rcaStaticDataBody = rcaStaticDataResponse.body()
        val rcaStaticData = rcaStaticDataBody?.data
        return if (rcaStaticDataResponse.isSuccessful && rcaStaticData != null) {

            val fuels = rcaStaticData.mapFuelData()
            val purposes = rcaStaticData.mapPurposeData()
            val categories = rcaStaticData.mapCategoryData()
            val brands = rcaStaticData.mapBrandData()
            val icons = rcaStaticData.mapAddressIconsData()
            val leasing = rcaStaticData.mapLeasingData()

            // All six static kinds go into one table, and getStaticData(type) reads them back by
            // type.
            val rcaStaticEntities = listOf(
                categories, fuels, purposes, brands, leasing, icons
            ).flatten()

            // The whole table is cleared and then refilled with this response.
            staticDao.deleteAll()
            staticDao.insertAll(rcaStaticEntities)
            PagoResult.Success(true)
        } else {
            PagoResult.Error(
                PagoErrorResponse(
                    null,
                    rcaStaticDataBody?.errorMsg
                )
            )
        }
    }

    fun isStaticDataFetched(): Flow<Boolean> {
        // This stays active and emits again each time the DAO flow emits, giving true whenever any
        // static row is stored.
        return staticDao.getAll().map { rcaStaticEntities ->
            rcaStaticEntities.isNotEmpty()
        }
    }

    /**
     * Only one list is emitted, a snapshot taken when the flow is collected; later changes to the
     * table are not emitted.
     */
    suspend fun getStaticData(type: String): Flow<List<RcaStaticModel>> {
        return flow {
            val staticData = staticDao.getByType(type).map {
                RcaStaticModel(it)
            }
            emit(staticData)
        }.flowOn(dispatcher)
    }

    /**
     * Forwards the request to the merchant's policy handler, if one is configured
     * @param email mail to which the merchant should send the policy
     *
     * @param policyUuid UUID of the policy to send
     * @param callback Response from the merchants backend, indicating success or failure including message
     */
    fun onPolicyRequested(
        policyUuid: String,
        email: String,
        callback: (PagoResponse<Boolean>) -> Unit
    ) {
        // If no policy handler is set, nothing is called and the callback never runs.
        PagoRcaManager.pagoRcaConfigurator.pagoRcaPolicyHandler?.onPolicyRequested(
            policyUuid, email, callback
        )
    }

    suspend fun getPolicyPDF(
        uuid: String
    ): Flow<PagoResult<ResponseBody>> {
        return flow {
            emit(PagoResult.Loading(true))
            val pdfResponse = rcaApi.getRcaPDF(uuid)
            // The body is read only on success; on failure the message comes from the error body
            // text.
            if (pdfResponse.isSuccessful && pdfResponse.body() != null) {
                emit(
                    PagoResult.Success(pdfResponse.body()!!)
                )
            } else {
                emit(
                    PagoResult.Error(PagoErrorResponse(message = pdfResponse.errorBody()?.string()))
                )
            }
            emit(PagoResult.Loading(false))
        }
    }

    suspend fun getHtmlInfoNote(
        uuid: String
    ): Flow<PagoResult<PagoRcaDocumentsResponseDto>> {
        return flow {
            emit(PagoResult.Loading(true))
            // Converting the response to a success or error result is left to getPagoResponse.
            emit(rcaApi.getHtmlInfoNote(uuid).getPagoResponse())
            emit(PagoResult.Loading(false))
        }
    }

    /**
     * String resources of the selectable periods, from one year down to two months
     */
    fun getPeriodList(): List<Int> = listOf(
        R.string.pago_period_details_one_year,
        R.string.pago_period_details_11_mo,
        R.string.pago_period_details_10_mo,
        R.string.pago_period_details_9_mo,
        R.string.pago_period_details_8_mo,
        R.string.pago_period_details_7_mo,
        R.string.pago_period_details_half_year,
        R.string.pago_period_details_5_mo,
        R.string.pago_period_details_4_mo,
        R.string.pago_period_details_3_mo,
        R.string.pago_period_details_2_mo
    )

}
