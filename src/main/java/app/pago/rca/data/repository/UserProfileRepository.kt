/*
 * Keeps the user's profile in a local table in step with the remote API and exposes it as flows.
 * fetchUserProfile stores a successful server response through the DAO, and getUserProfile streams
 * rows back out as domain models. The email and consent updates follow the same path and report
 * progress through a PagoResult flow. A boolean state flow and a "CONSENT_SEEN" preference are
 * shared across calls to gate when the consent screen appears.
 */
package app.pago.rca.data.repository

import app.pago.core.prefs.PagoSharedPreferenceManager
import app.pago.core.sdkApi.PagoResult
import app.pago.networking.getPagoResponse
import app.pago.rca.data.api.RcaApi
import app.pago.rca.data.db.UserProfileDao
import app.pago.rca.data.db.entity.UserProfileEntity
import app.pago.rca.data.dto.ConsentResponseDto
import app.pago.rca.data.dto.UserProfileRequestDto
import app.pago.rca.domain.models.UserProfileModel
import app.pago.rca.domain.models.consent.ConsentStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class UserProfileRepository(
    private val userProfileDao: UserProfileDao,
    private val rcaApi: RcaApi,
    private val preferenceManager: PagoSharedPreferenceManager,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * False while a fetch is in progress and true once it ends, even if the request failed.
     */
    private val _isUserProfileUpdated = MutableStateFlow(false)
    val isUserProfileUpdated: StateFlow<Boolean> = _isUserProfileUpdated.asStateFlow()

    fun resetUserProfileFlag() {
        _isUserProfileUpdated.value = false
    }

    /**
     * Clears the updated flag and the consent-seen marker before the request, so observers see
     * false until the call returns. Only a Success response is written locally.
     */
    suspend fun fetchUserProfile() {
        resetUserProfileFlag()
        preferenceManager.preferences.putBoolean("CONSENT_SEEN", false)
        val response = rcaApi.getUserProfile().getPagoResponse()
        if (response is PagoResult.Success) {
            saveUserProfileLocal(UserProfileEntity(response.data))
        }
        _isUserProfileUpdated.value = true
    }

    /**
     * Each row the DAO emits is mapped to a model, and the mapping runs on the injected
     * dispatcher.
     */
    fun getUserProfile(): Flow<UserProfileModel> {
        return userProfileDao.getUserProfileFlow()
            .map { UserProfileModel(it) }
            .flowOn(dispatcher)
    }

    suspend fun getUserProfileSingle(): UserProfileModel {
        return UserProfileModel(userProfileDao.getUserProfileSingle())
    }

    /**
     * The result is true only when the marker is unset and the stored status equals UNDECIDED_NEW.
     */
    suspend fun shouldShowConsentNewUser(): Boolean {
        val isConsentSeen = preferenceManager.preferences.getBoolean("CONSENT_SEEN", false)
        return if (!isConsentSeen) {
            userProfileDao.getUserProfileSingle()?.consentStatus == ConsentStatus.UNDECIDED_NEW.status
        } else false
    }

    suspend fun isConsentDisabled(): Boolean {
        return userProfileDao.getUserProfileSingle()?.consentStatus == ConsentStatus.DISABLED.status
    }

    /**
     * Each collection emits three values: Loading(true), then Success(Unit) or the error, then
     * Loading(false). Any non-success response is cast to Error.
     */
    fun saveUserEmail(emailAddress: String): Flow<PagoResult<Unit>>  = flow {
        emit(PagoResult.Loading(true))
        val response = rcaApi.saveUserProfile(UserProfileRequestDto(emailAddress)).getPagoResponse()
        val result = when (response) {
            is PagoResult.Success -> {
                saveUserProfileLocal(UserProfileEntity(response.data))
                PagoResult.Success(Unit)
            }
            else -> response as PagoResult.Error
        }
        emit(result)
        emit(PagoResult.Loading(false))
    }.flowOn(dispatcher)

    private fun saveUserProfileLocal(userProfileEntity: UserProfileEntity) {
        userProfileDao.insert(userProfileEntity)
    }

    /**
     * On success, only the deleted-data flag and the consent status are merged into the stored
     * profile.
     */
    suspend fun updateUserConsent(consent: Boolean): Flow<PagoResult<Unit>>  = flow {
        emit(PagoResult.Loading(true))
        val result = when (val response = rcaApi.updateUserConsent(consent).getPagoResponse()) {
            is PagoResult.Success -> {
                updateUserProfile(response.data)
                PagoResult.Success(Unit)
            }
            else -> response as PagoResult.Error
        }
        emit(result)
        emit(PagoResult.Loading(false))
    }.flowOn(dispatcher)

    private suspend fun updateUserProfile(consentResponse: ConsentResponseDto) {
        // An existing row keeps its other fields. With no row, a new entity with id 1 is created,
        // and insert writes either one back.
        val userProfile = (userProfileDao.getUserProfileSingle()?.apply {
            this.deletedData = consentResponse.deletedData
            this.consentStatus = consentResponse.userConsentStatus.status
        } ?: UserProfileEntity(
            id = 1,
            deletedData = consentResponse.deletedData,
            consentStatus = consentResponse.userConsentStatus.status
        ))
        saveUserProfileLocal(userProfile)
    }
}
