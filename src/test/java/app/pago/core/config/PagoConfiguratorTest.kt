/*
 * Checks that PagoConfigurator.Builder puts the config file's values into PagoSDKManager,
 * downloads the integrator's UI config and saves it, and that build refuses incomplete input. The
 * assets URL system property sends the download either to a local HttpServer or to a port with no
 * listener. The download runs in the background, so the first test polls for the saved file.
 */
package app.pago.core.config

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.pago.core.dataPreload.uiPreload.PagoUIPreload
import app.pago.core.exceptions.PagoSDKInitializationException
import app.pago.core.interceptors.PagoTokenExpirationHandler
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PagoConfiguratorTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val configFile = javaClass.getResource("/pago_config.json")!!.readText()
    private val noToken = object : PagoTokenExpirationHandler {
        override fun onNewTokenRequested() = null
    }

    // The SDK keeps its preload manager for the process: once a flow of an earlier test in this JVM was let start,
    // a build without debug skips the preload. A fresh process starts without one.
    @Before
    fun freshProcess() { PagoSDKManager.dataPreloadManager = null }

    @Test
    fun configFileSetsUpTheSdkAndFetchesTheUiConfig() {
        val uiConfig = """{"theme":{"integratorPrefix":"pago/"}}"""
        val served = mutableListOf<String>()
        // Port 0 lets the OS choose a free port, which is read back through address.port.
        val assets = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/sdk/") { exchange ->
                served += exchange.requestURI.path
                // uiConfig is ASCII, so its character count equals the byte length written.
                exchange.sendResponseHeaders(200, uiConfig.length.toLong())
                exchange.responseBody.use { it.write(uiConfig.toByteArray()) }
            }
            start()
        }
        // Must be set before build, which reads it when starting the download.
        System.setProperty(PagoUIPreload.ASSETS_URL_PROPERTY, "http://127.0.0.1:${assets.address.port}/sdk/")
        try {
            PagoSDKManager.loadConfig(
                PagoConfigurator.Builder(app).loadConfigFile(configFile).addTokenExpirationHandler(noToken).build()
            )
            // These are the values from the test resource pago_config.json. The prefix ends with a
            // space, so the token follows it directly.
            assertEquals("X-Pago-Token", PagoSDKManager.pagoTokenKey)
            assertEquals("Bearer ", PagoSDKManager.pagoTokenPrefix)
            assertEquals(PagoLocale.RO, PagoSDKManager.locale)
            assertEquals("http://127.0.0.1/pago/", PagoSDKManager.pagoConfigurator.config.hostUrl)

            // The appId picks the integrator's UI config, which is kept in the app's files
            val saved = File(app.filesDir, "UI_CONFIG.json")
            // Waits up to about 5 s (50 × 100 ms) for the background write; if the file never
            // appears, the asserts below fail.
            repeat(50) { if (!saved.exists()) Thread.sleep(100) }
            // Exactly one request, whose path is the base path, then the appId, then
            // uiConfig.json.
            assertEquals(listOf("/sdk/0b7c2f4e-5a1d-4e8b-9c3f-2d6a8e1f4b70/uiConfig.json"), served)
            assertEquals(uiConfig, saved.readText())
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server running.
            assets.stop(0)
        }
    }

    @Test
    fun badConfigIsRefused() {
        // The last case passes validation and starts the UI config download: nothing listens there
        System.setProperty(PagoUIPreload.ASSETS_URL_PROPERTY, "http://127.0.0.1:1/sdk/")
        // A null argument skips the matching builder call, so each case below leaves out or spoils
        // one piece.
        fun build(config: String?, handler: PagoTokenExpirationHandler? = noToken) = PagoConfigurator.Builder(app)
            .apply { config?.let(::loadConfigFile); handler?.let(::addTokenExpirationHandler) }.build()

        assertThrows(PagoSDKInitializationException::class.java) { build(null) }
        // The appId with its last group cut off.
        assertThrows(PagoSDKInitializationException::class.java) { build(configFile.replace("-2d6a8e1f4b70", "")) }
        assertThrows(PagoSDKInitializationException::class.java) { build(configFile.replace("X-Pago-Token", "")) }
        // A complete config, but no token expiration handler.
        assertThrows(PagoSDKInitializationException::class.java) { build(configFile, handler = null) }
    }
}
