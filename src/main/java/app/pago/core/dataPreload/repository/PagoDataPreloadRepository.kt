package app.pago.core.dataPreload.repository

import android.content.Context
import app.pago.core.dataPreload.api.PagoDataPreloadApi

/**
 * A repository used to fetch and store preloaded data from a remote source,
 * using a PagoDataPreloadApi implementation.
 *
 * @param <TRequest> The type of data requested by the API, which can be a URL, a query, or other input used
 *     to retrieve data from the network or storage.
 * @param <TResponse> The type of data received from the API, which can be a string, a bitmap, a list, or any
 *     other object that represents the preloaded data or storage.
 * @property dataPreloadApi The data preload api that fetches preload data from the network
 * @property retryDelay The initial delay time in milliseconds between retries for data retrieval.
 */
abstract class PagoDataPreloadRepository<TRequest, TResponse>(
    protected val dataPreloadApi: PagoDataPreloadApi<TRequest, TResponse>,
    protected val retryDelay: Long
) {


    /**
     * Saves the provided data to internal storage as a file with the given filename.
     * If the file does not exist, it is created.
     *
     * @param context the context of the application
     * @param input the data to be saved
     * @param fileName the name of the file to be saved
     */
    suspend fun saveFileToInternalStorage(context: Context, input: String, fileName: String) {
        // Delegates directly. The api swallows write failures, so no error reaches the caller
        // here.
        dataPreloadApi.saveFileToInternalStorage(context, input, fileName)
    }

    /**
     * Reads the contents of a file in internal storage and returns the contents as a string.
     * If the file does not exist, an empty string is returned.
     * If an error occurs while reading the file, an empty string is returned.
     *
     * @param context the context of the application
     * @param fileName the name of the file to read
     * @return the contents of the file as a string, or an empty string if the file does not exist or an error occurs while reading the file
     */
    suspend fun readFileFromInternalStorage(context: Context, fileName: String): String {
        // Checked first so a missing file yields "" instead of a FileNotFoundException. Callers
        // treat "" as "no preloaded data", so an empty file looks the same as a missing one.
        if (!context.getFileStreamPath(fileName).exists()) {
            return ""
        }

        // Read failures thrown by the api are also turned into "", so callers only ever see
        // content or an empty string for read errors.
        return try {
            dataPreloadApi.readFileFromInternalStorage(context, fileName)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Retrieves data from the server, retrying on failure, and returns
     * a Response object containing the data.
     *
     * @param request the request object containing the data to be sent to the server
     * @param retries the number of retries to perform
     * @return the retrieved data as a Response object
     */
    abstract suspend fun getDataWithRetry(request: TRequest, retries: Int): TResponse
}
