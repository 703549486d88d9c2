/*
 * Keeps the user's addresses in step between a remote address provider and a local address table,
 * and enriches each address with county, locality and alias-icon data read from local tables.
 * Callback-based provider calls are turned into suspending calls with suspendCoroutine, and their
 * outcomes are wrapped in PagoResult values. Delete and save wrap that result in a flow that emits
 * Loading(true), the result, then Loading(false). List and single-address reads go through the
 * withCache, getLocal and afterRemoteFetched helpers of CacheRepository. That base class is given
 * getRemoteData, saveRemoteToLocal and a preference key by this class.
 */
package app.pago.rca.data.repository

import app.pago.core.exceptions.PagoException
import app.pago.core.prefs.PagoSharedPreferenceManager
import app.pago.core.sdkApi.PagoErrorResponse
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.data.db.StaticDao
import app.pago.rca.data.db.address.AddressDao
import app.pago.rca.data.db.address.CityDao
import app.pago.rca.data.db.address.CountyDao
import app.pago.rca.data.db.entity.address.AddressEntity
import app.pago.rca.domain.models.address.AddressAlias
import app.pago.rca.domain.models.address.AddressCountyOrCityListItem
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.sdkApi.dataProviders.AddressDataProvider
import app.pago.rca.sdkApi.models.BasePagoAddress
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class AddressRepository(
    internal val addressDao: AddressDao,
    sharedPreferenceManager: PagoSharedPreferenceManager,
    private val addressProvider: AddressDataProvider,
    private val dispatcher: CoroutineDispatcher,
    private val staticDao: StaticDao,
    private val cityDao: CityDao,
    private val countyDao: CountyDao,
    private val rcaOffersRepository: RcaOffersRepository,
    private val rcaRepository: RcaRepository,
) : CacheRepository<List<PagoAddress>>(sharedPreferenceManager) {

    /**
     * A missing uuid throws PagoException when this method is called, before any flow exists to
     * collect.
     */
    fun deleteAddress(address: BasePagoAddress): Flow<PagoResult<Boolean>> {
        address.uuid?.let {
            return flow {
                emit(PagoResult.Loading(true))
                emit(deletePerson(it))
                emit(PagoResult.Loading(false))
            }
        } ?: throw PagoException("Can't delete an address with no ID")
    }

    /**
     * The local row is deleted only when the response has data and its error flag is exactly
     * false, so a null flag counts as failure. The coroutine stays suspended until the provider
     * invokes the callback.
     */
    private suspend fun deletePerson(addressId: String): PagoResult<Boolean> =
        suspendCoroutine { continuation ->
            addressProvider.deleteAddress(addressId) {
                continuation.resume(
                    if (it?.data != null && it.error == false) {
                        addressDao.deleteAddress(addressId)
                        PagoResult.Success(it.data!!)
                    } else {
                        PagoResult.Error(
                            PagoErrorResponse(message = it?.errorMsg ?: "")
                        )
                    }
                )
            }
        }

    fun getCounties(): Flow<List<AddressCountyOrCityListItem>> =
        countyDao.getAll().map { list -> list.map { it.toModel() } }

    /**
     * City items built here carry an empty county name, while getLocalityById fills it from the
     * resolved county.
     */
    fun getCitiesForCounty(countyId: Int) =
        cityDao.getAllForCounty(countyId).map { list -> list.map { it.toModel(countyName = "") } }

    private fun getCountyById(
        id: Int
    ): AddressCountyOrCityListItem {
        // The non-null assertion throws when the county id has no stored row, so mapping an
        // address depends on county rows already being stored locally.
        return countyDao.getByIdSimple(id)!!.toModel()
    }

    /**
     * The city lookup is keyed by both county id and city id and throws the same way when no row
     * matches.
     */
    private fun getLocalityById(county: AddressCountyOrCityListItem, cityId: Int) =
        cityDao.getByIdSimple(county.id.toInt(), cityId)!!.toModel(countyName = county.name)

    fun refreshCountiesAndCities() = rcaRepository.refreshCountiesAndCities()

    fun getAddressAliasIcons(): Flow<List<AddressAlias>> {
        // Alias icons are static rows of type "ADDRESS_ICONS", and a null logo is mapped to an
        // empty string.
        return staticDao.getAllByType("ADDRESS_ICONS").map {
            it.map { drmStaticEntity ->
                AddressAlias(
                    drmStaticEntity.name,
                    drmStaticEntity.logo ?: "",
                    drmStaticEntity.id
                )
            }
        }
    }

    private fun getAddressAliasIconsSimple(): List<AddressAlias> {
        return staticDao.getAllByTypeSimple("ADDRESS_ICONS").map {
            AddressAlias(
                it.name,
                it.logo ?: "",
                it.id
            )
        }
    }


    fun getDefaultAliasIcon(): AddressAlias {
        // This throws when no "ADDRESS_ICONS" row is stored.
        return staticDao.getFirstByTypeSimple("ADDRESS_ICONS")!!.let {
            AddressAlias(
                it.name,
                it.logo ?: "",
                it.id
            )
        }
    }

    /**
     * Saves [address] remotely and locally, emitting loading states around the result,
     * then invalidates the cached offers of an address that already has a uuid.
     */
    suspend fun saveAddress(address: PagoAddress): Flow<PagoResult<PagoAddress>> {
        return flow {
            emit(PagoResult.Loading(true))
            emit(saveAddressLocalAndRemote(address))
            emit(PagoResult.Loading(false))
            // Invalidation runs after Loading(false), even when the save failed. It is skipped for
            // a new address whose uuid is null, because it uses the input's uuid rather than the
            // saved result's uuid.
            address.uuid?.let {  rcaOffersRepository.invalidateCacheForAddress(it) }
        }.flowOn(dispatcher)
    }

    /**
     * A true error flag or a null data field gives Error. Otherwise the returned address is stored
     * under its uuid, and requireNotNull throws IllegalArgumentException if the uuid is absent.
     * The address is then mapped through the list helper as a one-element list, and element 0 is
     * taken.
     */
    private suspend fun saveAddressLocalAndRemote(address: BasePagoAddress) = suspendCoroutine<PagoResult<PagoAddress>> { continuation ->
        addressProvider.saveAddress(address) { result ->
            continuation.resume(
                if (result?.error == true || result?.data == null) {
                    PagoResult.Error(
                        PagoErrorResponse(message = result?.errorMsg ?: "")
                    )
                } else {
                    val secondResult = result.data!!
                    addressDao.insertAddress(
                        AddressEntity(
                            requireNotNull(secondResult.uuid),
                            secondResult
                        )
                    )
                    PagoResult.Success(
                        fromBasePagoAddressListToPagoAddressList(listOf(secondResult))[0]
                    )
                }
            )
        }
    }

    fun getList(shouldForceDownload: Boolean): Flow<PagoResult<List<PagoAddress>>> {
        // The 480 argument is passed to withCache unchanged, and the remote result is handed back
        // as it is.
        return withCache(shouldForceDownload, 480) {
            getLocal {
                val localList =
                    addressDao.getAllSimple().map { it.toPagoAddress() }.let { listEntity ->
                        fromBasePagoAddressListToPagoAddressList(listEntity)
                    }
                // An empty local table is reported as null, not as an empty list.
                if (localList.isEmpty()) null else localList
            }.afterRemoteFetched { remoteList ->
                remoteList
            }
        }
    }

    /**
     * Every remote address is enriched through local county, city and icon lookups, so a missing
     * county or city row makes this throw instead of returning Error.
     */
    override suspend fun getRemoteData() = suspendCoroutine<PagoResult<out List<PagoAddress>>> { continuation ->
        addressProvider.getAddressList {
            continuation.resume(
                if (it?.error == true || it?.data == null) {
                    PagoResult.Error(
                        PagoErrorResponse(message = it?.errorMsg ?: "")
                    )
                } else {
                    PagoResult.Success(
                        fromBasePagoAddressListToPagoAddressList(it.data!!)
                    )
                }
            )
        }
    }

    internal fun fromBasePagoAddressToPagoAddress(addressEntity: BasePagoAddress): PagoAddress {
        // The county is resolved first because the locality lookup needs both its id and its name.
        val county = getCountyById(addressEntity.countyId)
        return PagoAddress(
            addressEntity.uuid,
            addressEntity.createdAt,
            addressEntity.streetName,
            addressEntity.streetNumber,
            addressEntity.building,
            addressEntity.apartment,
            addressEntity.addressAliasIconId,
            addressEntity.addressAliasName,
            addressEntity.countyId,
            addressEntity.localityId,
            getAddressAliasIconsSimple().firstOrNull { addressEntity.addressAliasIconId == it.iconId }
                ?.let {
                    // The alias takes its name from the address and its URL and id from the
                    // matching icon. For example, with icons 1 and 3 stored, icon id 3 yields icon
                    // 3's URL, while id 7 leaves the alias null. The icon table is queried again
                    // for every address mapped.
                    AddressAlias(addressEntity.addressAliasName, it.iconUrl, it.iconId)
                },
            county,
            getLocalityById(county, cityId = addressEntity.localityId)
        )
    }

    fun fromBasePagoAddressListToPagoAddressList(basePagoAddressList: List<BasePagoAddress>) = basePagoAddressList.map {
        fromBasePagoAddressToPagoAddress(it)
    }

    override val sharedPreferenceLastDownloadKey: String
        get() {
            return "LAST_ADDRESS_DOWNLOAD_TIME"
        }

    fun getAddressById(addressId: String): Flow<PagoResult<PagoAddress>> {
        // Passing false means this call never forces a download. A local hit is enriched the same
        // way as list items.
        return withCache(false) {
            getLocal {
                addressDao.getSingleById(addressId)?.toPagoAddress()?.let {
                    fromBasePagoAddressToPagoAddress(
                        it
                    )
                }
            }.afterRemoteFetched {
                // The fetched result is a whole list, so the address is picked out by uuid. A
                // successful list that lacks it becomes "Address not found", and a non-success
                // result is passed on through an unchecked cast.
                if (it is PagoResult.Success) {
                    it.data.find { it.uuid == addressId }?.let { address ->
                        PagoResult.Success(address)
                    } ?: PagoResult.Error(PagoErrorResponse("Address not found"))
                } else @Suppress("UNCHECKED_CAST") (it as PagoResult<PagoAddress>)
            }
        }
    }

    override fun saveRemoteToLocal(data: List<PagoAddress>) {
        // The table is emptied before the fresh list is inserted, and addresses without a uuid are
        // dropped instead of being stored.
        addressDao.deleteAll()
        addressDao.insertAll(data.mapNotNull {
            AddressEntity(
                it.uuid ?: return@mapNotNull null,
                it
            )
        })
    }
}
