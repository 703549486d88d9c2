/*
 * Loads data cache-first: it emits the locally stored model, then fetches remote data unless a
 * saved download timestamp is recent enough and local data exists. Subclasses supply the
 * preference key, the remote call and how remote data is persisted. Each caller supplies a local
 * reader and a remote-result mapper through CacheCallbacks. A successful fetch stores the current
 * time and then the data. The flow runs on the IO dispatcher.
 */
package app.pago.rca.data.repository

import app.pago.core.prefs.PagoSharedPreferenceManager
import app.pago.core.sdkApi.PagoResult
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

abstract class CacheRepository<TRemote>(
    protected val sharedPreferenceManager: PagoSharedPreferenceManager,
) {

    protected abstract val sharedPreferenceLastDownloadKey: String
    /**
     * Measured in minutes: 24 * 60 = 1440, one day.
     */
    protected val cacheDefaultTime = 24 * 60

    abstract suspend fun getRemoteData(): PagoResult<out TRemote>

    protected abstract fun saveRemoteToLocal(data: TRemote)

    private fun saveRemoteToLocalAndUpdateSaveTime(data: TRemote) {
        sharedPreferenceManager.preferences.putLong(
            sharedPreferenceLastDownloadKey,
            Date().time,
        )

        saveRemoteToLocal(data)
    }

    fun <TModel> withCache(
        shouldForceDownload: Boolean = false,
        cacheTime: Int = cacheDefaultTime,
        block: CacheCallbacks<TModel, TRemote>.() -> CacheCallbacks<TModel, TRemote>,
    ): Flow<PagoResult<TModel>> = flow {
        val callbacks = CacheCallbacks<TModel, TRemote>().block()
        val getLocal = callbacks.getLocalDataBlock
        val afterRemoteFetched = callbacks.afterRemoteFetchedBlock

        // Thrown inside the flow builder, so the error appears when the flow is collected, not
        // when withCache is called.
        if (getLocal == null || afterRemoteFetched == null) {
            throw IllegalArgumentException("Cache callbacks not provided")
        }

        val currentDate = Date().time

        emit(PagoResult.Loading(true))

        val local = getLocal()

        if (local != null) {
            emit(PagoResult.Success(local))
        }

        // The default of 0 when nothing was ever downloaded makes the elapsed time enormous, so a
        // remote fetch follows.
        val lastDownload = sharedPreferenceManager.preferences.getLong(
            sharedPreferenceLastDownloadKey,
            0,
        )

        // For example, a download 120 minutes ago with cacheTime 1440 and non-null local data ends
        // the flow here.
        val elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(currentDate - lastDownload)

        // Local data is still fresh enough, skip the remote fetch
        if (elapsedMinutes <= cacheTime && local != null && !shouldForceDownload) {
            emit(PagoResult.Loading(false))
            return@flow
        }

        val remote = getRemoteData()
        // The mapper also receives failed results, so its output is emitted either way, but only a
        // Success is persisted.
        val afterRemoteFetchedResult = afterRemoteFetched(remote)

        if (remote is PagoResult.Success) {
            saveRemoteToLocalAndUpdateSaveTime(remote.data)
        }

        emit(afterRemoteFetchedResult)
        emit(PagoResult.Loading(false))
    }.flowOn(Dispatchers.IO)

    data class CacheCallbacks<TModel, TRemote>(
        var getLocalDataBlock: (() -> TModel?)? = null,
        var afterRemoteFetchedBlock: ((PagoResult<out TRemote>) -> PagoResult<TModel>)? = null,
    ) {

        // apply returns this same instance, so calls chain and the builder block can return it.
        fun getLocal(block: () -> TModel?) = apply { getLocalDataBlock = block }

        fun afterRemoteFetched(block: (remoteResponse: PagoResult<out TRemote>) -> PagoResult<TModel>) =
            apply {
                afterRemoteFetchedBlock = block
            }
    }
}
