package app.pago.core.dataPreload.api

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * A generic class that provides an API for preloading data from the network
 * and reading and saving to internal storage.
 *
 * @param <TRequest> The type of data requested by the API, which can be a URL, a query, or other input used
 *     to retrieve data from the network or storage.
 * @param <TResponse> The type of data received from the API, which can be a string, a bitmap, a list, or any
 *     other object that represents the preloaded data or storage.
 */
abstract class PagoDataPreloadApi<TRequest, TResponse> {
    /**
     * A function that preloads data from the network using the given request object
     * and returns it as a Response object. It is a suspend function and must be called
     * from a coroutine. This function must be overridden in subclasses.
     *
     * @param request The object containing the data to be used for the network request (url, query, etc.).
     * @return A Response object containing the preloaded data.
     */
    abstract suspend fun getData(request: TRequest): TResponse

    /**
     * A function that saves data to internal storage as a text file.
     *
     * @param context The context used to access the app's internal storage.
     * @param input The string containing the data to be saved to the file.
     * @param fileName The name of the file to be saved in the app's internal storage.
     *
     */
    suspend fun saveFileToInternalStorage(context: Context, input: String, fileName: String) {
        // Runs on the IO dispatcher so callers may invoke it from the main thread. Any failure is
        // caught and only printed, so the caller cannot tell whether the file was written.
        withContext(Dispatchers.IO) {
            try {
                // MODE_PRIVATE replaces any existing file of this name, so each save overwrites
                // the previous content instead of appending.
                val fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE)
                // Encoded as UTF-8, the same charset the read below decodes with, so text
                // round-trips unchanged.
                fileOutputStream.use { it.write(input.toByteArray(Charsets.UTF_8)) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A function that reads data from a file in the app's internal storage and returns it as a string.
     *
     * @param context The context used to access the app's internal storage.
     * @param fileName The name of the file to be read from the app's internal storage.
     * @return A string containing the contents of the file.
     */
    suspend fun readFileFromInternalStorage(context: Context, fileName: String): String {
        // Unlike the save, exceptions are not caught here. A missing file or a failed read
        // propagates to the caller.
        return withContext(Dispatchers.IO) {
            val fileInputStream = context.openFileInput(fileName)
            val inputStreamReader = InputStreamReader(fileInputStream, Charsets.UTF_8)
            val bufferedReader = BufferedReader(inputStreamReader)
            // readText loads the whole file into memory as one string.
            val inputString = bufferedReader.use { it.readText() }
            fileInputStream.close()
            inputString
        }
    }

}
