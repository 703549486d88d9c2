/*
 * Keeps the user's cars and their insurance policies in step between a callback-based remote
 * provider and a local database, and serves lookup values and form definitions for editing a car.
 * Remote calls are turned into suspend functions with suspendCoroutine and a callback object, then
 * wrapped in flows that usually emit Loading(true), the result, and Loading(false). A successful
 * full-list download wipes and rewrites the local car and policy tables and stamps
 * LAST_CAR_DOWNLOAD_TIME, which getList reads to decide whether its cache is still fresh. The
 * mapping helpers translate between PagoCar and CarWithPolicyEntity in both directions.
 */
package app.pago.rca.data.repository

import app.pago.core.prefs.PagoSharedPreferenceManager
import app.pago.core.sdkApi.PagoErrorResponse
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.R
import app.pago.rca.RcaSdkConstants
import app.pago.rca.data.api.RcaApi
import app.pago.rca.data.db.PagoCarDao
import app.pago.rca.data.db.StaticDao
import app.pago.rca.data.db.entity.CarWithPolicyEntity
import app.pago.rca.data.db.entity.PagoCarEntity
import app.pago.rca.data.db.entity.RcaPolicyEntity
import app.pago.rca.domain.models.RcaStaticModel
import app.pago.rca.domain.models.car.CarInputDataModel
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.car.PagoPolicy
import app.pago.rca.domain.models.car.PagoRegexError
import app.pago.rca.domain.useCase.car.CarHookUseCase
import app.pago.rca.sdkApi.BaseRcaPolicy
import app.pago.rca.sdkApi.dataProviders.CarDataProvider
import app.pago.rca.sdkApi.models.BasePagoCar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

/**
 * Flows that end in flowOn(dispatcher) run their DAO and provider work on that context. deleteCar
 * and getCarDetails have no flowOn, so they run in the collector's context.
 */
class CarRepository constructor(
	private val carDao: PagoCarDao,
	private val staticDao: StaticDao,
	internal val rcaApi: RcaApi,
	private val carDataProvider: CarDataProvider,
	private val sharedPreferenceManager: PagoSharedPreferenceManager,
	private val carHookUseCase: CarHookUseCase,
	private val dispatcher: CoroutineContext,
) {

	/**
	 * Removes only the local row. deleteRemoteCar calls it after the remote delete has succeeded.
	 */
	fun deleteCarById(carId: String) {
		carDao.deleteCar(carId)
	}

	/**
	 * Emits the delete result, Error or Success, between the two Loading states. A failed delete
	 * still ends with Loading(false).
	 */
	fun deleteCar(carId: String, partner: Boolean = false): Flow<PagoResult<Any>> =
		flow {
			emit(PagoResult.Loading(true))
			emit(deleteRemoteCar(carId, partner))
			emit(PagoResult.Loading(false))
		}

	private suspend fun deleteRemoteCar(carId: String, partner: Boolean = false): PagoResult<Boolean> {
		// The provider's callback must resume the continuation exactly once. A second resume
		// throws IllegalStateException, and if the callback never arrives the flow stays
		// suspended.
		return suspendCoroutine { continuation ->
			carDataProvider.deleteCar(carId, partner) { response ->
				val data = response?.data
				// A null response, a true error flag or missing data all become an Error. Its
				// message falls back to an empty string when the response carries none.
				val mapped = if (response?.error == true || data == null) {
					PagoResult.Error(PagoErrorResponse(message = response?.errorMsg ?: ""))
				} else {
					// The local row is dropped only after the server confirms, so a failed remote
					// delete leaves the car visible locally.
					deleteCarById(carId)
					PagoResult.Success(data)
				}
				continuation.resume(mapped)
			}
		}
	}

	/**
	 * A null entity passes through as null. Each policy entity is copied field by field into a
	 * PagoPolicy before the car itself is mapped.
	 */
	private fun mapCarWithPolicyEntityToPagoCar(carEntity: CarWithPolicyEntity?): PagoCar? {
		return carEntity?.let { entry ->
			val policies = entry.policyList.map { policyEntity -> PagoPolicy(uuid = policyEntity.id, carId = policyEntity.carId, endDate = policyEntity.endDate, startDate = policyEntity.startDate, issuedPago = policyEntity.issuedPago, editable = policyEntity.editable) }
			mapPagoCar(entry.car, policies)
		}
	}

	/**
	 * Tries the local database first. On a miss it downloads the whole list, replaces every stored
	 * car, and reads the id again. If the server list lacks that id, the flow emits Success(null).
	 */
	fun getCarById(carId: String): Flow<PagoResult<PagoCar?>> = flow {
		emit(PagoResult.Loading(true))
		carDao.getCarWithPolicyEntityById(carId)?.let { mapCarWithPolicyEntityToPagoCar(it) }?.let {
			emit(PagoResult.Success(it))
		} ?: run {
			when (val remoteResult = getRemoteResponse()) {
				is PagoResult.Success -> {
					saveToLocalDb(remoteResult.data)
					emit(PagoResult.Success(carDao.getCarWithPolicyEntityById(carId)?.let { mapCarWithPolicyEntityToPagoCar(it) }))
				}

				is PagoResult.Error -> {
					emit(PagoResult.Error(remoteResult.error))
				}

				else -> {
				}
			}
		}
		// Loading results from the provider fall into the empty else branch and are dropped, so
		// only Success or Error reaches the collector before this line.
		emit(PagoResult.Loading(false))
	}.flowOn(dispatcher)

	/**
	 * Blocking counterpart of getCarById that never goes to the network. It returns null when no
	 * row matches.
	 */
	fun getSingleCarById(id: String): PagoCar? {
		val carPolicy = carDao.getSingleById(id)
		return carPolicy?.let { entryList ->
			val policies = entryList.policyList.map { policyEntity -> PagoPolicy(uuid = policyEntity.id, carId = policyEntity.carId, endDate = policyEntity.endDate, startDate = policyEntity.startDate, issuedPago = policyEntity.issuedPago, editable = policyEntity.editable) }
			mapPagoCar(entryList.car, policies)
		}
	}

	/**
	 * True when any stored car has exactly this registration number.
	 */
	fun isCarAlreadyAdded(registrationNumber: String): Boolean {
		return carDao.getSingleByRegistrationNumber(registrationNumber) != null
	}

	fun getCarByLicenseNumber(licenseNumber: String): Flow<PagoCarEntity?> {
		return carDao.getByLicenseNumber(licenseNumber)
	}

	/**
	 * A collector can receive two Success values: the cached list first, then the downloaded one.
	 */
	suspend fun getList(shouldForceDownload: Boolean): Flow<PagoResult<List<BasePagoCar>>> = flow {
		val currentTime = Date().time
		emit(PagoResult.Loading(true))
		Timber.i("Getting car list")

		// An empty table becomes null here, and a null list always forces a download below.
		val localList =
			carDao.getCarsAndPolicies().map { mapDbEntityToPagoCar(it) }.takeIf { it.isNotEmpty() }?.also { list ->
				Timber.i("Got cars from local: ${list.size}")
				emit(PagoResult.Success(list))
			}

		// A missing timestamp defaults to 0, so the first run always sees a huge difference and
		// downloads.
		val time = sharedPreferenceManager.preferences.getLong("LAST_CAR_DOWNLOAD_TIME", 0)
		val forceRcaCarListCacheReset = sharedPreferenceManager.preferences.getBoolean("RESET_CAR_LIST_CACHE", false)

		val diff = currentTime - time
		// For example, a download 450 minutes ago stays within the 480-minute window and the flow
		// stops early. At 481 minutes it downloads again.
		val minutesDiff = TimeUnit.MILLISECONDS.toMinutes(diff)

		// car list is refreshed every eight hours
		if (minutesDiff <= 480 && !localList.isNullOrEmpty() && !shouldForceDownload && !forceRcaCarListCacheReset) {
			emit(PagoResult.Loading(false))
			return@flow
		} else {
			if (forceRcaCarListCacheReset) {
				// The reset flag is cleared before the remote call, so a later call will not be
				// forced again even if this download fails.
				sharedPreferenceManager.preferences.putBoolean("RESET_CAR_LIST_CACHE", false)
			}
		}

		Timber.i("Downloading remote cars")
		val result = getRemoteResponse()
		if (result !is PagoResult.Success) {
			// Errors, or any other non-success result from the provider, are emitted as they came.
			// Local data that was already emitted stays with the collector.
			emit(result)
		} else {
			saveToLocalDb(result.data)
			// Re-reading from the database means the emitted list has gone through the entity
			// mapping. Policies without a uuid are gone, and a null complete reads as true.
			val carList = carDao.getCarsAndPolicies().map { mapDbEntityToPagoCar(it) }
			Timber.i("Got cars from remote: ${carList.size}")
			emit(PagoResult.Success(carList))
		}

		emit(PagoResult.Loading(false))
	}.flowOn(dispatcher)

	/**
	 * Saves the policy remotely first. Only on success is it merged into the locally stored car;
	 * the remote result is emitted either way.
	 */
	fun updatePolicyExpiration(policy: PagoPolicy): Flow<PagoResult<BaseRcaPolicy>> = flow {
		emit(PagoResult.Loading(true))
		val result = saveExpirationDate(policy)
		if (result is PagoResult.Success) {
			saveCarPoliciesLocal(result.data)
		}
		emit(result)
		emit(PagoResult.Loading(false))
	}.flowOn(dispatcher)

	suspend fun updateCar(toSendCar: PagoCar, expirationDate: Long?): Flow<PagoResult<BasePagoCar>> = flow {
		emit(PagoResult.Loading(true))
		val result = saveRemoteCar(toSendCar)
		if (result is PagoResult.Success) {
			// The provider's result is treated as a PagoCar. The same object is emitted below, so
			// changes made to car also show in the emitted result.
			val car = result.data as PagoCar

			//if there is a new expiration date, then save that as well
			expirationDate?.also {
				// Saved as a separate remote call. On success the car's policy list is replaced by
				// this single policy. On failure the car keeps its old list and the flow still
				// emits the car's Success.
				val expirationDateResult = saveExpirationDate(PagoPolicy(car.uuid, it))
				if (expirationDateResult is PagoResult.Success) {
					car.policyList = listOf(expirationDateResult.data)
				}
			}

			// Stored only after both remote calls, so local state follows what the server
			// accepted.
			saveCarLocally(car)
		}
		emit(result)
		emit(PagoResult.Loading(false))
	}.flowOn(dispatcher)

	private suspend fun saveExpirationDate(policy: PagoPolicy): PagoResult<BaseRcaPolicy> {
		return suspendCoroutine { continuation ->
			carDataProvider.saveExpirationDate(policy, ExpirationDateCallback(continuation))
		}
	}

	/**
	 * Does nothing when the policy has no carId or that car is not stored locally.
	 */
	private suspend fun saveCarPoliciesLocal(policy: BaseRcaPolicy) {
		policy.carId?.let {
			getSingleCarById(it)?.let { car ->
				val policies = car.policyList?.toMutableList() ?: mutableListOf()
				val localPolicy = policies.find { it.uuid == policy.uuid }
				// For example, with policies [A, B], an incoming B' gives [A, B'] and an incoming
				// C gives [C, A, B].
				val index = policies.indexOf(localPolicy)
				if (index != -1) {
					policies[index] = policy
				} else { //New policy -> Add as the first result
					policies.add(0, policy)
				}
				car.policyList = policies

				saveCarLocally(car)
			}
		}
	}

	/**
	 * Bridges the provider's save callback into a suspend call, using the same one-resume rule as
	 * deleteRemoteCar.
	 */
	private suspend fun saveRemoteCar(toSendCar: PagoCar): PagoResult<BasePagoCar> {
		return suspendCoroutine { continuation ->
			carDataProvider.saveCar(toSendCar, RemoteCarCallback(continuation))
		}
	}

	/**
	 * The partner flag goes to the provider unchanged. Local handling of the result is decided in
	 * saveIncompleteCarList.
	 */
	private suspend fun saveRemoteIncompleteCarList(list: List<PagoCar>, partner: Boolean): PagoResult<List<BasePagoCar>> {
		return suspendCoroutine { continuation ->
			carDataProvider.saveCarList(list, partner, RemoteIncompleteCarListCallback(continuation))
		}
	}

	/**
	 * Fetches the full remote list. getCarById and getList both rely on it before calling
	 * saveToLocalDb.
	 */
	private suspend fun getRemoteResponse(): PagoResult<List<BasePagoCar>> {
		return suspendCoroutine { continuation ->
			carDataProvider.getCarList(RemoteResponseCallback(continuation))
		}
	}

	/**
	 * The timestamp is written before the tables change, and the whole mapping runs before
	 * anything is deleted. Deleting cars and policies before inserting leaves the local tables
	 * holding exactly the downloaded list.
	 */
	private suspend fun saveToLocalDb(data: List<BasePagoCar>) {
		sharedPreferenceManager.preferences.putLong("LAST_CAR_DOWNLOAD_TIME", Date().time)
		val list = data.map { mapPagoCarToDbEntity(it as PagoCar) }
		carDao.deleteAll()
		carDao.deleteAllPolicies()
		carDao.insertAllPoliciesAndCars(list)
	}

	/**
	 * requireNotNull throws IllegalArgumentException when the car has no uuid.
	 */
	fun mapPagoCarToDbEntity(car: PagoCar): CarWithPolicyEntity {
		val entity = PagoCarEntity(
			uuid = requireNotNull(car.uuid),
			categoryId = car.categoryId,
			brandId = car.brandId,
			model = car.model,
			vin = car.vin,
			cc = car.cc,
			seats = car.seats,
			power = car.power,
			maxWeight = car.maxWeight,
			year = car.year,
			color = car.color,
			fuelTypeId = car.fuelTypeId,
			vehiclePurposeId = car.vehiclePurposeId,
			inLeasing = car.inLeasing,
			idOfLeasingCompany = car.idOfLeasingCompany,
			registrationNumber = car.registrationNumber,
			identityCard = car.identityCard,
			firstRegistration = car.firstRegistration,
			addressId = car.addressUUID,
			createdAt = car.createdAt,
			complete = car.complete,
		)
		// Policies without a uuid are dropped, and each kept policy takes the car's uuid as its
		// carId whatever its own carId says. A null policy list becomes empty.
		return CarWithPolicyEntity(
			car = entity,
			policyList = car.policyList?.mapNotNull { policy ->
				policy.uuid?.let { RcaPolicyEntity(it, requireNotNull(car.uuid), policy.endDate, policy.startDate, policy.issuedPago, policy.editable) }
			} ?: listOf(),
		)
	}

	/**
	 * Inverse of mapPagoCarToDbEntity for a row already read from the database.
	 */
	fun mapDbEntityToPagoCar(carPolicy: CarWithPolicyEntity): PagoCar {
		val car = carPolicy.car
		val policies = carPolicy.policyList.map { PagoPolicy(it.id, it.carId, it.endDate, it.startDate, it.issuedPago, it.editable) }
		return mapPagoCar(car, policies)
	}

	/**
	 * Arguments are positional, so their order must match PagoCar's constructor, with policyList
	 * between firstRegistration and addressId. A null complete becomes true.
	 */
	private fun mapPagoCar(carEntity: PagoCarEntity, policyList: List<PagoPolicy> = emptyList()): PagoCar {
		return PagoCar(
			carEntity.uuid,
			carEntity.categoryId,
			carEntity.brandId,
			carEntity.model,
			carEntity.vin,
			carEntity.cc,
			carEntity.seats,
			carEntity.power,
			carEntity.maxWeight,
			carEntity.year,
			carEntity.color,
			carEntity.fuelTypeId,
			carEntity.vehiclePurposeId,
			carEntity.inLeasing,
			carEntity.idOfLeasingCompany,
			carEntity.registrationNumber,
			carEntity.identityCard,
			carEntity.firstRegistration,
			policyList,
			carEntity.addressId,
			carEntity.createdAt,
			carEntity.complete ?: true,
		)
	}

	suspend fun getCarDetails(
		registrationNumber: String? = null,
		vin: String? = null,
	): Flow<PagoResult<PagoCar>> = flow {
		// All emissions come from GetCarDetailsCollector writing straight into this flow's
		// collector.
		GetCarDetailsCollector(vin, registrationNumber, this@CarRepository).collect(this)
	}

	/**
	 * Builds thirteen field definitions, indexed 0 to 12, in screen order. The first pattern on
	 * every field, ^(?=\s*\S).*$, needs at least one non-space character. For the registration
	 * field, "CJ12ABC" and "B123ABC" match and "B1ABC" does not.
	 */
	@Suppress("TooLongMethod")
	suspend fun getInputDataList(pagoCar: PagoCar): List<CarInputDataModel> {
		val carInfoModelList = mutableListOf<CarInputDataModel>()

		carInfoModelList.add(CarInputDataModel(0, R.string.pago_car_license_number, pagoCar.registrationNumber, R.string.pago_car_intro_registration_info, R.string.pago_car_talon_A,
			listOf(
				PagoRegexError("^(?=\\s*\\S).*$", R.string.pago_empty_field),
				PagoRegexError("(^(AB|AR|AG|BC|BH|BN|BT|BV|BR|BZ|CS|CL|CJ|CT|CV|DB|DJ|GL|GR|GJ|HR|HD|IL|IS|IF|MM|MH|MS|NT|OT|PH|SM|SJ|SB|SV|TR|TM|TL|VS|VL|VN)\\d{2}[A-Z]{3}\$)|(^B\\d{2,3}[A-Z]{3}\$)", R.string.pago_car_registration_error)
			),
			shouldSetNumericKeyboard = false, shouldSetAllCaps = true, acceptedDigits = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"))

		// Display text on the car wins. Otherwise the name is read from the static table, and a
		// null id gives null.
		val categoryValue = pagoCar.categoryText ?: getStaticData(pagoCar.categoryId, "CATEGORY")
		carInfoModelList.add(CarInputDataModel(1, R.string.pago_vehicle_category, categoryValue, R.string.pago_autocomplete_warning, R.string.pago_car_talon_J,
			listOf(PagoRegexError("^(?=\\s*\\S).*$", R.string.pago_empty_field)), inputAutocompleteListType = "CATEGORY"))

		val brandValue = pagoCar.brandText ?: getStaticData(pagoCar.brandId, "BRAND")
		carInfoModelList.add(CarInputDataModel(2, R.string.pago_brand, brandValue, R.string.pago_autocomplete_warning, R.string.pago_car_talon_D1,
			listOf(PagoRegexError("^(?=\\s*\\S).*$", R.string.pago_empty_field)), inputAutocompleteListType = "BRAND"))

		carInfoModelList.add(CarInputDataModel(3, R.string.pago_model, pagoCar.model, R.string.pago_autocomplete_warning, R.string.pago_car_talon_D3,
			listOf(PagoRegexError("^(?=\\s*\\S).*$", R.string.pago_empty_field)), inputAutocompleteListType = "MODEL"))

		// Accepts 3 to 20 letters, digits or slashes, with I, O and Q excluded in either case.
		carInfoModelList.add(CarInputDataModel(4, R.string.pago_car_intro_vin_hint, pagoCar.vin, R.string.pago_vin_hint, R.string.pago_car_talon_E,
			listOf(
				PagoRegexError("^(?=\\s*\\S).*$", R.string.pago_empty_field),
				PagoRegexError("^[a-hj-np-zA-HJ-NP-Z0-9\\/]{3,20}\$", R.string.pago_car_vin_error)
			),
			shouldSetNumericKeyboard = false, shouldSetAllCaps = true, acceptedDigits = "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ/"))

		val leasingValue = pagoCar.leasingCompanyText ?: getStaticData(pagoCar.idOfLeasingCompany, "LEASING")
		carInfoModelList.add(CarInputDataModel(5, R.string.pago_leasing_company, leasingValue, R.string.pago_autocomplete_warning, R.string.pago_car_talon_C2C21,
			listOf(PagoRegexError("^(?=\\s*\\S).*$", R.string.pago_empty_field)),
			shouldSetNumericKeyboard = false, shouldSetAllCaps = false, acceptedDigits = null, inputAutocompleteListType = "LEASING"))

		// The year must look like 19xx or 20xx and also match RcaSdkConstants.carYearCustomRegex.
		carInfoModelList.add(CarInputDataModel(6, R.string.pago_manufacturing_year, pagoCar.year?.toString(), R.string.pago_vehicle_year_ex, R.string.pago_car_talon_B,
			listOf(PagoRegexError("^(?=\\s*\\S).*$", R.string.pago_empty_field), PagoRegexError("^(19|20){1}\\d{2}$", R.string.pago_talon_invalid_year), PagoRegexError(RcaSdkConstants.carYearCustomRegex, R.string.pago_talon_invalid_year)),
			shouldSetNumericKeyboard = true, shouldSetAllCaps = false, acceptedDigits = "0123456789"))

		// Mass, engine size, power and seats below allow at most 5, 6, 4 and 2 digits
		// respectively.
		carInfoModelList.add(CarInputDataModel(7, R.string.pago_maximum_mass, pagoCar.maxWeight?.toString(), R.string.pago_vehicle_mass_ex, R.string.pago_car_talon_F1,
			listOf(PagoRegexError("^(?=\\s*\\S).*$", R.string.pago_empty_field), PagoRegexError("^[\\d]{1,5}\$", R.string.pago_invalid_max_mass)),
			shouldSetNumericKeyboard = true, shouldSetAllCaps = false, acceptedDigits = "0123456789"))

		carInfoModelList.add(CarInputDataModel(8, R.string.pago_cm3, pagoCar.cc?.toString(), R.string.pago_vehicle_engine_ex, R.string.pago_car_talon_P1,
			listOf(PagoRegexError("^(?=\\s*\\S).*$", R.string.pago_empty_field), PagoRegexError("^[\\d]{1,6}\$", R.string.pago_talon_invalid_field)),
			shouldSetNumericKeyboard = true, shouldSetAllCaps = false, acceptedDigits = "0123456789"))

		carInfoModelList.add(CarInputDataModel(9, R.string.pago_power, pagoCar.power?.toString(), R.string.pago_vehicle_power_ex, R.string.pago_car_talon_P2,
			listOf(PagoRegexError("^(?=\\s*\\S).*$", R.string.pago_empty_field), PagoRegexError("^[\\d]{1,4}\$", R.string.pago_talon_invalid_field)),
			shouldSetNumericKeyboard = true, shouldSetAllCaps = false, acceptedDigits = "0123456789"))

		// Colour accepts 1 to 15 ASCII letters and has no hint text.
		carInfoModelList.add(CarInputDataModel(10, R.string.pago_color, pagoCar.color, null, R.string.pago_car_talon_R,
			listOf(PagoRegexError("^(?=\\s*\\S).*$", R.string.pago_empty_field), PagoRegexError("^[A-Za-z]{1,15}\$", R.string.pago_talon_invalid_field)),
			shouldSetNumericKeyboard = false, shouldSetAllCaps = false, acceptedDigits = null))

		carInfoModelList.add(CarInputDataModel(11, R.string.pago_seats_number, pagoCar.seats?.toString(), R.string.pago_vehicle_seats_ex, R.string.pago_car_talon_S_1,
			listOf(PagoRegexError("^(?=\\s*\\S).*$", R.string.pago_empty_field), PagoRegexError("^[\\d]{1,2}\$", R.string.pago_talon_invalid_field)),
			shouldSetNumericKeyboard = true, shouldSetAllCaps = false, acceptedDigits = "0123456789"))

		// Needs one letter followed by 6 or 7 digits, for example "A1234567".
		carInfoModelList.add(CarInputDataModel(12, R.string.pago_civ, pagoCar.identityCard, R.string.pago_vehicle_civ_ex, R.string.pago_car_talon_X,
			listOf(
				PagoRegexError("^(?=\\s*\\S).*$", R.string.pago_empty_field),
				PagoRegexError("^[a-zA-Z][0-9]{6,7}\$", R.string.pago_talon_invalid_field)
			),
			shouldSetNumericKeyboard = false, shouldSetAllCaps = true, acceptedDigits = null))

		return carInfoModelList
	}

	suspend fun saveCarLocally(car: PagoCar) {
		// Checked here so a blank uuid fails with a message. A null uuid would otherwise fail
		// inside requireNotNull during mapping.
		if (car.uuid.isNullOrBlank()) throw Exception("Cannot update a car without uuid")
		carDao.insertSingle(mapPagoCarToDbEntity(car))
	}

	/**
	 * Uses the non-partner path, so the first returned car is stored locally and passed to the
	 * hook.
	 */
	fun saveIncompleteCar(pagoCar: PagoCar) = saveIncompleteCarList(listOf(pagoCar), false)

	/**
	 * The list cast is unchecked at runtime because of generic erasure. Each element is treated as
	 * a PagoCar only later, when it is used.
	 */
	@Suppress("UNCHECKED_CAST")
	fun saveIncompleteCarsFromIntegrator(cars: List<BasePagoCar>, partner: Boolean = true) = saveIncompleteCarList(cars as List<PagoCar>, partner)

	/**
	 * Partner saves are only sent remotely. Non-partner saves expect at least one car in the
	 * success list, store list[0], and then call carHookUseCase.onCarAddOrEdit.
	 */
	@Suppress("UNCHECKED_CAST")
	private fun saveIncompleteCarList(cars: List<PagoCar>, partner: Boolean): Flow<PagoResult<List<PagoCar>>> = flow {
		emit(PagoResult.Loading(true))
		val result = saveRemoteIncompleteCarList(cars, partner)

		if (result is PagoResult.Success) {
			val list = result.data as List<PagoCar>
			if (!partner) {
				val car = list[0]
				saveCarLocally(car)
				carHookUseCase.onCarAddOrEdit(car)
			}
		}
		emit(result as PagoResult<List<PagoCar>>)
		emit(PagoResult.Loading(false))
	}.flowOn(dispatcher)

	/**
	 * Emits nothing when no row matches, so a collector sees an empty flow rather than null.
	 */
	fun getStaticDataForIdAndType(id: Int, type: String) = flow {
		staticDao.getByIdAndType(id, type)?.let {
			emit(RcaStaticModel(it))
		}
	}.flowOn(dispatcher)

	/**
	 * Unlike getStaticDataForIdAndType, emits null when no row matches.
	 */
	fun getStaticDataForIdAndTypeOrNull(id: Int, type: String) = flow {
		val data = staticDao.getByIdAndType(id, type)?.let {
			RcaStaticModel(it)
		}
		emit(data)
	}.flowOn(dispatcher)

	/**
	 * Emits exactly one list, which is empty when the type has no rows.
	 */
	suspend fun getStaticData(type: String) = flow {
		staticDao.getByType(type).map { RcaStaticModel(it) }.also {
			emit(it)
		}
	}.flowOn(dispatcher)

	/**
	 * Name lookup for categories. No emission when the name is unknown, and the same holds for the
	 * brand and leasing lookups below.
	 */
	suspend fun getCarCategoriesIdByValue(value: String) = flow {
		staticDao.getByNameAndType(value, "CATEGORY")?.let {
			emit(RcaStaticModel(it))
		}
	}.flowOn(dispatcher)

	suspend fun getCarBrandsIdByValue(value: String) = flow {
		staticDao.getByNameAndType(value, "BRAND")?.let {
			emit(RcaStaticModel(it))
		}
	}.flowOn(dispatcher)

	suspend fun getLeasingIdByValue(value: String) = flow {
		staticDao.getByNameAndType(value, "LEASING")?.let {
			emit(RcaStaticModel(it))
		}
	}.flowOn(dispatcher)

	suspend fun getCarModels(brandId: Int): Flow<List<String>> = flow {
		// coroutineScope returns only after every child coroutine started in it has finished, so
		// the flow stays open while GetCarModelsCollector emits through this@flow.
		coroutineScope {
			GetCarModelsCollector(this@CarRepository, brandId, this@flow).collect()
		}
	}.flowOn(dispatcher)

	fun getRandomUuid() = carDao.getRandomUuid()
	/**
	 * Keeps local-only cars whose registration number no non-local car uses. With local [B11AAA,
	 * B22BBB] and non-local [B11AAA], only B22BBB is emitted. A null isLocalData counts as
	 * non-local.
	 */
	fun getUniqueLocalCars() = flow {
		val localDataBasedCars = carDao.getLocalDataBasedCars()
		val (localCars, remoteCars) = localDataBasedCars.partition { it.car.isLocalData == true }
		val uniqueLocalCars = localCars.filter { localCarEntity -> remoteCars.none { it.car.registrationNumber == localCarEntity.car.registrationNumber } }
		val uniqueLocalPagoCars = uniqueLocalCars.mapNotNull {
			mapCarWithPolicyEntityToPagoCar(it)
		}
		emit(uniqueLocalPagoCars)
	}.flowOn(dispatcher)
	fun deleteLocalCars() {
		carDao.deleteAllLocalCars()
	}

	/**
	 * Private overload that returns only the name, used to prefill the form fields. A null id or
	 * an unknown row gives null.
	 */
	private suspend fun getStaticData(id: Int?, type: String): String? =
		id?.let { staticDao.getByIdAndType(it, type)?.name }
}
