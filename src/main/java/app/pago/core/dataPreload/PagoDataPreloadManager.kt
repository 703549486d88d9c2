/*
 * Preloads a UI configuration string in the background, decides whether the SDK may start, and
 * reports the outcome to the caller. preloadData starts the preload, and checkRetryPreload watches
 * the preload's retry signal and writes the start decision to shouldStartSDK. checkStartSDK waits
 * for that decision and a readiness flag, then calls onSuccess with the preloaded string or
 * onFailure on the main thread. All work runs in one shared scope.
 */
package app.pago.core.dataPreload

import android.content.Context

import app.pago.core.config.PagoSDKManager
import app.pago.core.dataPreload.uiPreload.PagoUIPreload

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

internal class PagoDataPreloadManager(
    private val scope: CoroutineScope,
    private val uiConfigPreload: PagoDataPreload<String>,
) {
    companion object {
        fun getInstance(
            coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
            uiConfigPreload: PagoDataPreload<String> = PagoUIPreload(),
        ): PagoDataPreloadManager {
            // Returns the instance held by PagoSDKManager if there is one, so the arguments of
            // later calls are ignored. Otherwise it builds a manager with a new scope on the given
            // dispatcher and stores it there.
            return PagoSDKManager.dataPreloadManager ?: run {
                PagoDataPreloadManager(
                    CoroutineScope(coroutineDispatcher),
                    uiConfigPreload,
                ).also {
                    PagoSDKManager.dataPreloadManager = it
                }
            }
        }
    }

    private var preloadDataJob: Job? = null

    private var retryPreloadJob: Job? = null


    /**
     * Null means no decision has been made yet, and checkStartSDK keeps waiting while it is null.
     */
    private val _shouldStartSDK = MutableStateFlow<Boolean?>(null)
    internal val shouldStartSDK = _shouldStartSDK.asStateFlow()

    internal fun preloadData(
        context: Context,
        version: String,
        isDebugEnabled: Boolean = false
    ) {
        // The earlier preload is cancelled before the skip check, so a call that returns early
        // still stops work already running.
        preloadDataJob?.cancel()
        if (!isDebugEnabled && (shouldStartSDK.value == true)) {
            // Skip preloading once the SDK is allowed to start
            return
        }
        preloadDataJob = scope.launch {
            uiConfigPreload.preloadData(context, version)
        }
    }

    fun checkRetryPreload(context: Context, version: String) {
        retryPreloadJob?.cancel()
        if (!PagoSDKManager.pagoConfigurator.isDebugEnabled
            &&(shouldStartSDK.value == true)
        ) {
            // Skip checking for a retry once the SDK is allowed to start
            return
        }
        retryPreloadJob = scope.launch {
            // With collectLatest, a new emission cancels a retry still in progress. False sets the
            // flag to true, true lets the retry result decide, and null is ignored.
            uiConfigPreload.shouldRetryPreload.collectLatest { shouldRetry ->
                if (shouldRetry == null) return@collectLatest
                if (!shouldRetry) {
                    _shouldStartSDK.value = true
                    return@collectLatest
                }

                val wasRetrySuccess = uiConfigPreload.retryPreload(context, version)
                _shouldStartSDK.value = wasRetrySuccess
            }
        }
    }

    fun checkStartSDK(
        context: Context,
        isReadyToStart: MutableStateFlow<Boolean> = MutableStateFlow(true),
        onSuccess: (String) -> Unit,
        onFailure: () -> Unit,
    ) {
        scope.launch {
            shouldStartSDK.combine(isReadyToStart) { shouldStart, isReady ->
                if (!isReady || shouldStart == null) {
                    return@combine
                }

                val preloadedData = uiConfigPreload.getPreloadedData(context)
                // Example: if shouldStart is true but the preloaded string is empty, onFailure
                // runs.
                if (shouldStart && preloadedData.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        onSuccess(preloadedData)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        onFailure()
                    }
                }
                // Cancels every coroutine in the scope, including the preload and retry jobs and
                // this collector, once an outcome has been delivered.
                scope.coroutineContext.cancelChildren()
            }.stateIn(scope)
        }
    }
}
