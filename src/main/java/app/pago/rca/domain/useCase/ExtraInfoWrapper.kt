/*
 * Reads and writes per-user boolean flags, keyed by string, through the extra-info repository, and
 * exposes the remote download of the same data. shouldShowForKey makes a flag one-shot: the first
 * call for a key runs the listener, stores the key as true and returns true, and later calls
 * return false.
 */
package app.pago.rca.domain.useCase

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.data.dto.UserExtraInfoDto
import app.pago.rca.data.repository.ExtraInfoRepository
import app.pago.rca.domain.models.UserExtraInfoModel

import kotlinx.coroutines.flow.Flow

class ExtraInfoWrapper(private val extraInfoRepository: ExtraInfoRepository) {

    /**
     * Stamps each save with the current epoch milliseconds as text.
     */
    suspend fun saveKey(keyValue: String, valueString: String? = null, valueBoolean: Boolean = true) {
        extraInfoRepository.saveUserExtraInfo(
            UserExtraInfoModel(
                keyValue = keyValue,
                valueString = valueString,
                valueBoolean = valueBoolean,
                valueDate = System.currentTimeMillis().toString()
            )
        )
    }

    suspend fun shouldShowForKey(keyValue: String, shouldShowListener: (() -> Unit)? = null): Boolean {
        val shouldShow = !getKey(keyValue)
        if (shouldShow) {
            shouldShowListener?.invoke()
            saveKey(keyValue)
        }
        return shouldShow
    }

    /**
     * An absent entry or a null value reads as false, whereas getKeyOrNull keeps that null.
     */
    suspend fun getKey(keyValue: String): Boolean {
        return extraInfoRepository.getUserExtraInfoByKey(keyValue)?.valueBoolean ?: false
    }

    suspend fun getKeyOrNull(keyValue: String): Boolean? {
        return extraInfoRepository.getUserExtraInfoByKey(keyValue)?.valueBoolean
    }

    suspend fun downloadExtraInfoData(): Flow<PagoResult<List<UserExtraInfoDto>>> {
        return extraInfoRepository.getRemoteUserExtraInfo()
    }
}
