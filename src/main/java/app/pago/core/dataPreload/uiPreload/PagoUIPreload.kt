package app.pago.core.dataPreload.uiPreload

import android.content.Context
import app.pago.core.dataPreload.PagoDataPreload
import app.pago.core.dataPreload.repository.PagoDataPreloadRepository
import kotlinx.coroutines.flow.update

/**
 * A class for preloading UI data asynchronously.
 *
 * @property uiPreloadRepository The repository used to fetch the preloaded data.
 */
class PagoUIPreload(
    private val uiPreloadRepository: PagoDataPreloadRepository<String, String> = PagoUIPreloadRepository()
) : PagoDataPreload<String>() {
    companion object {
        private const val UI_CONFIG_FILENAME = "UI_CONFIG.json"
        /**
         * System property with the base of the UI config files; the SDK stand-in on this machine
         * sets it. Without it the placeholder host is used.
         */
        const val ASSETS_URL_PROPERTY = "amparcat.pago.assets.url"

        /**
         * The version fills %s, e.g. version "2.1" gives ".../sdk/2.1/uiConfig.json".
         */
        private val UI_CONFIG_JSON_URL
            get() = System.getProperty(ASSETS_URL_PROPERTY, "https://assets.payments.example/sdk/") + "%s/uiConfig.json"
    }

    override suspend fun preloadData(context: Context, version: String) {
        // An empty response means every attempt failed. Three attempts are allowed on the initial
        // preload.
        val response: String = uiPreloadRepository.getDataWithRetry(
            String.format(UI_CONFIG_JSON_URL, version), 3
        )
        // Only non-empty responses are saved, so a failed download never overwrites an earlier
        // stored config with nothing.
        if (response.isNotEmpty()) {
            uiPreloadRepository.saveFileToInternalStorage(
                context,
                response,
                UI_CONFIG_FILENAME
            )
        }

        // A retry is requested whenever this download produced nothing, even if an older file
        // exists. retryPreload decides whether that file is enough.
        _shouldRetryPreload.update { response.isEmpty() }
    }

    override suspend fun retryPreload(context: Context, version: String): Boolean {
        // Single attempt, since this call is itself a retry.
        val response: String = uiPreloadRepository.getDataWithRetry(
            String.format(UI_CONFIG_JSON_URL, version), 1
        )
        //If the internet connection is once again available, save response to storage and return true
        if (response.isNotEmpty()) {
            uiPreloadRepository.saveFileToInternalStorage(
                context,
                response,
                UI_CONFIG_FILENAME
            )
            return true
        }

        //If the internet connection is still not available, check if a previous
        //download of a preload file to storage completed successfully and return true.
        //If it did not, return false.
        val preloadFileContent = uiPreloadRepository.readFileFromInternalStorage(
            context,
            UI_CONFIG_FILENAME
        )

        // An older, successfully stored config counts as usable even though the fresh download
        // failed.
        return preloadFileContent.isNotEmpty()

    }

    /**
     * Retrieves the preloaded data from the repository asynchronously and returns it as a string.
     *
     * @return The preloaded data as a string or an empty string if it is missing or an error occurs.
     */
    override suspend fun getPreloadedData(context: Context): String {
        return uiPreloadRepository.readFileFromInternalStorage(context, UI_CONFIG_FILENAME)
    }
}
