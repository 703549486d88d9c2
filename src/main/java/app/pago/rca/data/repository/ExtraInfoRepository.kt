/*
 * Keeps user extra info in a local DAO in step with the remote API. A remote fetch replaces the
 * local rows when it succeeds. Reads by key use only the local store. Saving writes locally before
 * sending to the API.
 */
package app.pago.rca.data.repository

import app.pago.core.sdkApi.PagoResult
import app.pago.networking.getPagoResponse
import app.pago.rca.data.api.RcaApi
import app.pago.rca.data.db.UserExtraInfoDao
import app.pago.rca.data.db.entity.UserExtraInfoEntity
import app.pago.rca.data.dto.UserExtraInfoDto
import app.pago.rca.domain.models.UserExtraInfoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ExtraInfoRepository(
    private val userExtraInfoDao: UserExtraInfoDao,
    private val rcaApi: RcaApi,
) {

    /**
     * Emits Loading(true), then the remote result whatever it is, then Loading(false); local rows
     * change only when that result is Success.
     */
    suspend fun getRemoteUserExtraInfo() : Flow<PagoResult<List<UserExtraInfoDto>>> = flow {
        emit(PagoResult.Loading(true))

        val res = rcaApi.getExtraInfoList().getPagoResponse()
        if (res is PagoResult.Success) {
            val data = res.data
            val entities = data.map { it.toDao() }
            // Replace the whole local list with the remote one
            userExtraInfoDao.deleteAll()
            saveUserExtraInfoList(entities)
        }
        emit(res)
        emit(PagoResult.Loading(false))
    }

    suspend fun saveUserExtraInfoList(userExtraInfoList: List<UserExtraInfoEntity>) {
        userExtraInfoDao.insertAll(userExtraInfoList)
    }


    suspend fun getUserExtraInfoByKey(key: String): UserExtraInfoModel? {
        val res = userExtraInfoDao.getByKey(key)
        return res?.toModel()
    }

    /**
     * The local row is written before the API call, so it stays even if that call fails.
     */
    suspend fun saveUserExtraInfo(userExtraInfo: UserExtraInfoModel) {
        this.saveUserExtraInfoLocal(userExtraInfo)
        rcaApi.saveExtraInfo(userExtraInfo.toDto())
    }

    private fun saveUserExtraInfoLocal(userExtraInfo: UserExtraInfoModel) {
        userExtraInfoDao.insert(userExtraInfo.toDao())
    }
}
