/*
 * Downloads the text body of a URL on the IO dispatcher, as the network half of the
 * string-to-string preload API.
 */
package app.pago.core.dataPreload.uiPreload

import app.pago.core.dataPreload.api.PagoDataPreloadApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * Implementation of [PagoDataPreloadApi] that preloads UI data from a URL.
 */
class PagoUIPreloadApi : PagoDataPreloadApi<String, String>() {
    /**
     * The request string is the URL itself; a malformed URL, a connection failure or an error
     * status throws out of this method rather than returning an empty string.
     */
    override suspend fun getData(request: String): String {
        return withContext(Dispatchers.IO) {
            val url = URL(request)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.connect()

                val inputStream = connection.inputStream
                val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
                // readText decodes the whole body as UTF-8, and use closes the reader and stream
                // afterwards.
                reader.use { it.readText() }
            } finally {
                // Runs whether reading succeeds or throws, so the connection is released either
                // way.
                connection.disconnect()
            }
        }
    }
}
