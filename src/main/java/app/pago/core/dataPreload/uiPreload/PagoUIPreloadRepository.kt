/*
 * Fetches UI preload text through the supplied API, retrying a failing call after a fixed pause
 * and giving up with an empty string when the attempts are used up.
 */
package app.pago.core.dataPreload.uiPreload

import app.pago.core.dataPreload.api.PagoDataPreloadApi
import app.pago.core.dataPreload.repository.PagoDataPreloadRepository
import kotlinx.coroutines.delay

internal class PagoUIPreloadRepository(
    dataPreloadApi: PagoDataPreloadApi<String, String> = PagoUIPreloadApi(),
    retryDelay : Long = 1000L
) : PagoDataPreloadRepository<String, String>(dataPreloadApi, retryDelay) {

    override suspend fun getDataWithRetry(request: String, retries: Int): String {
        var currentAttempt = 0
        while (currentAttempt < retries) {
            try {
                return dataPreloadApi.getData(request)
            } catch (e: Exception) {
                currentAttempt++
                e.printStackTrace()
                // The last failure returns at once without pausing; a retries value of zero or
                // less skips the loop entirely and also yields an empty string.
                if (currentAttempt == retries) {
                    return ""
                }
                delay(retryDelay)
            }
        }
        return ""
    }
}
