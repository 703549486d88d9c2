/*
 * Keeps a local DAO copy of the people list from the person data provider and serves it as RCA
 * person models. getList reads through the CacheRepository base class's withCache, with getLocal
 * as the local source and afterRemoteFetched as the mapping step for remote results. getPersonById
 * reads the DAO first and falls back to the full remote list. Save and delete turn provider
 * callbacks into suspend results and update the DAO. validateCnp and getCompanyInfo return raw
 * Retrofit responses from RcaApi.
 */
package app.pago.rca.data.repository

import app.pago.core.exceptions.PagoException
import app.pago.core.prefs.PagoSharedPreferenceManager
import app.pago.core.sdkApi.PagoErrorResponse
import app.pago.core.sdkApi.PagoResponse
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.data.api.RcaApi
import app.pago.rca.data.db.PagoPersonDao
import app.pago.rca.data.db.entity.PagoPersonEntity
import app.pago.rca.data.dto.RcaValidateCnpDto
import app.pago.rca.domain.models.person.PagoCompanyDto
import app.pago.rca.domain.models.person.PagoPerson
import app.pago.rca.domain.models.person.PagoRcaPerson
import app.pago.rca.domain.models.person.PersonType
import app.pago.rca.sdkApi.dataProviders.PersonDataProvider
import app.pago.rca.sdkApi.models.BasePagoPerson
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import retrofit2.Response

class PersonRepository internal constructor(
    private val personDao: PagoPersonDao,
    private val rcaApi: RcaApi,
    private val personDataProvider: PersonDataProvider,
    private val dispatcher: CoroutineContext,
    sharedPreferenceManager: PagoSharedPreferenceManager
) : CacheRepository<List<BasePagoPerson>>(sharedPreferenceManager) {

    /**
     * Wall-clock milliseconds of the last saveRemoteToLocal call; it stays 0 until the first one.
     */
    private var lastSyncTime: Long = 0L

    override val sharedPreferenceLastDownloadKey: String
        get() = "LAST_PERSON_DOWNLOAD_TIME"
    /**
     * Replaces the whole table with deleteAll and then insertAll, so afterwards the DAO holds
     * exactly the given list; an empty list leaves the table empty.
     */
    override fun saveRemoteToLocal(data: List<BasePagoPerson>) {
        lastSyncTime = Date().time
        val rcaPersonList = data.map { PagoPersonEntity(it) }
        personDao.deleteAll()
        personDao.insertAll(rcaPersonList)
    }

    /**
     * Turns the provider callback into a suspend result. A null response, error == true, or null
     * data all resolve to Error, with an empty message when errorMsg is missing. For example,
     * error = false with data = null still gives Error("").
     */
    override suspend fun getRemoteData(): PagoResult<List<BasePagoPerson>> {
        return suspendCoroutine { continuation ->
            personDataProvider.getPeopleList { pagoResponse ->
                val data = pagoResponse?.data
                if (pagoResponse?.error == true || data == null) {
                    continuation.resume(
                        PagoResult.Error(PagoErrorResponse(message = pagoResponse?.errorMsg ?: ""))
                    )
                } else {
                    continuation.resume(PagoResult.Success(data))
                }
            }
        }
    }

    fun getList(personType: PersonType, shouldForceDownload: Boolean = false): Flow<PagoResult<List<PagoPerson>>> {
        // shouldForceDownload and 480 are passed to withCache unchanged, and the builder block
        // registers the local source and the remote mapping.
        return withCache(shouldForceDownload, 480) {
            getLocal {
                val localData = personDao.getAllSimple().map {
                    mapDbEntityToPagoPerson(it)
                }.run {
                    mapPersonList(personType, this)
                }
                // An empty table yields null rather than an empty list, so having no rows is
                // reported the same way as having no local data.
                return@getLocal localData.ifEmpty {
                    null
                }
            }
            // Remote people are mapped with the same personType as local rows. Error is rewrapped
            // with its error, and Loading passes through unchanged.
            afterRemoteFetched { result ->
                return@afterRemoteFetched when (result) {
                    is PagoResult.Success -> {
                        PagoResult.Success(mapPersonList(personType, result.data))
                    }
                    is PagoResult.Error -> PagoResult.Error(result.error)
                    is PagoResult.Loading -> result
                }
            }
        }.flowOn(dispatcher)
    }

    /**
     * Copies the entity fields by position, in the same order that convertToRcaPerson uses for
     * BasePagoPerson.
     */
    internal fun mapDbEntityToPagoPerson(person: PagoPersonEntity): PagoRcaPerson {
        return PagoRcaPerson(
            person.createdAt,
            person.uuid,
            person.firstName,
            person.lastName,
            person.cnp,
            person.ci,
            person.directInsurancePolicy,
            person.driverLicenseStartDate,
            person.phoneNumber,
            person.isCompany,
            person.hasDriverLicense
        )
    }



    /**
     * An empty input returns an empty list without calling mapBasePerson, so unsupported types
     * only throw when there is at least one person.
     */
    internal fun mapPersonList(
        personType: PersonType,
        basePersonList: List<BasePagoPerson>
    ) = basePersonList.map { basePerson ->
        mapBasePerson(personType, basePerson)
    }

    /**
     * Only RcaPerson maps to a model; PadPerson and TravelPerson throw NotImplementedError for
     * each element.
     */
    private fun mapBasePerson(personType: PersonType, basePerson: BasePagoPerson): PagoPerson {
        return when(personType) {
            PersonType.PadPerson -> throw NotImplementedError()
            PersonType.RcaPerson -> convertToRcaPerson(basePerson)
            PersonType.TravelPerson -> throw NotImplementedError()
        }
    }

    private fun convertToRcaPerson(person: BasePagoPerson) = PagoRcaPerson(
        person.createdAt,
        person.uuid,
        person.firstName,
        person.lastName,
        person.cnp,
        person.ci,
        person.directInsurancePolicy,
        person.driverLicenseStartDate,
        person.phoneNumber,
        person.isCompany,
        person.hasDriverLicense
    )


    /**
     * The uuid check and the branch run when the flow is collected, not when this is called. A
     * missing uuid throws PagoException, and isCompany null or false takes the person path.
     */
    suspend fun deletePerson(person: BasePagoPerson): Flow<PagoResult<Boolean>> {
        return flow {
            val uuid = person.uuid ?: throw PagoException("Can't delete a person with no ID")
            val pagoResult = if (person.isCompany == true) { deleteCompany(uuid)
            } else { deletePerson(uuid) }
            emit(pagoResult)
        }
    }

    private fun deleteCompany(personId: String): PagoResult<Boolean> {
        throw NotImplementedError()
    }

    /**
     * The local row is deleted before the remote call, so it stays deleted even when the provider
     * reports an error.
     */
    suspend fun deletePerson(personId: String): PagoResult<Boolean> {
        personDao.delete(personId)
        return suspendCoroutine { continuation ->
            personDataProvider.deletePerson(personId) { pagoResponse ->
                val data = pagoResponse?.data
                if (pagoResponse?.error == true || data == null) {
                    continuation.resume(
                        PagoResult.Error(PagoErrorResponse(message = pagoResponse?.errorMsg ?: ""))
                    )
                } else {
                    continuation.resume(PagoResult.Success(data))
                }
            }
        }
    }

    /**
     * Emits three values in order: Loading(true), the save result, then Loading(false).
     * Loading(false) follows an Error as well.
     */
    suspend fun save(person: BasePagoPerson): Flow<PagoResult<BasePagoPerson>> {
        return flow {
            emit(PagoResult.Loading(true))
            emit(savePersonToRemote(person))
            emit(PagoResult.Loading(false))
        }
    }

    private suspend fun savePersonToRemote(person: BasePagoPerson): PagoResult<BasePagoPerson> {
        return suspendCoroutine { continuation ->
            personDataProvider.savePerson(person) { pagoResponse ->
                val savedPerson = pagoResponse?.data
                // Same failure rule as getRemoteData: a null response, error == true, or null data
                // gives Error.
                if (pagoResponse?.error == true || savedPerson == null) {
                    continuation.resume(
                        PagoResult.Error(PagoErrorResponse(message = pagoResponse?.errorMsg ?: ""))
                    )
                } else {
                    // Stores the object the provider returned, not the argument, and only after a
                    // successful save.
                    personDao.insert(PagoPersonEntity(savedPerson))
                    continuation.resume(PagoResult.Success(savedPerson))
                }
            }
        }
    }

    /**
     * Thin pass-through; the caller must check the Retrofit Response itself.
     */
    suspend fun validateCnp(cnp: String): Response<PagoResponse<Boolean>> {
        val validateCnpDto = RcaValidateCnpDto(cnp)
        return rcaApi.validateCNP(validateCnpDto)
    }

    /**
     * mapNotNull drops null emissions, so an unknown id produces no values rather than a null.
     */
    fun getPersonLocal(personId: String): Flow<BasePagoPerson> {
        return personDao.getByIdAsFlowable(personId).mapNotNull { personEntity ->
            personEntity?.let { mapDbEntityToPagoPerson(it) }
        }
    }

    fun getPersonById(personId: String): Flow<PagoResult<PagoPerson>> {
        return flow {
            emit(PagoResult.Loading(true))
            // The local lookup comes first; on a hit the remote list is never requested.
            val localPerson = personDao.getById(personId)?.let { mapDbEntityToPagoPerson(it) }
            localPerson?.let {
                emit(PagoResult.Success(it))
            } ?: run {
                // On a local miss the whole remote list is fetched and then searched by uuid. For
                // example, with three remote people and no matching uuid, it emits "Person not
                // found" and still saves all three locally.
                val remoteResponse = getRemoteData()
                if (remoteResponse is PagoResult.Success) {
                    remoteResponse.data.find { it.uuid == personId }?.let {
                        emit(PagoResult.Success(mapBasePerson(PersonType.RcaPerson, it)))
                    } ?: run {
                        emit(
                            PagoResult.Error(
                                error = PagoErrorResponse(
                                    "Person not found"
                                )
                            )
                        )
                    }

                } else if (remoteResponse is PagoResult.Error) {
                    emit(PagoResult.Error(remoteResponse.error))
                }
                // The local table is replaced only after the result has been emitted, and only on
                // Success. An Error leaves the existing rows untouched.
                if (remoteResponse is PagoResult.Success) {
                    saveRemoteToLocal(remoteResponse.data)
                }
            }
            // Loading(false) is emitted on every path, after the Success or Error.
            emit(PagoResult.Loading(false))
        }.flowOn(dispatcher)
    }

    /**
     * Returns the raw Retrofit response for the given CUI without caching it.
     */
    suspend fun getCompanyInfo(companyCui: String): Response<PagoResponse<PagoCompanyDto>> {
        return rcaApi.getCompanyInfo(companyCui)
    }



}
