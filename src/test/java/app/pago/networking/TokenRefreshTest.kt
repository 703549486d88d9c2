/*
 * Runs the SDK's HTTP client against that server to see how a 401 leads to a token request, then
 * either a retry with the new token or the flow closing. startSdk rewrites the config's host to
 * the server and stores "expired", so every first call is refused. The last test instead sets the
 * SDK up through the app's PagoHandler.init against a stub RCA backend.
 */
package app.pago.networking

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.pago.FakeAndroidKeyStore
import app.pago.core.config.PagoConfigurator
import app.pago.core.config.PagoSDKManager
import app.pago.core.dataPreload.uiPreload.PagoUIPreload
import app.pago.core.interceptors.PagoTokenExpirationHandler
import app.pago.core.sdkApi.PagoResponse
import app.pago.core.sdkApi.PagoResult
import app.pago.core.sdkApi.PagoToken
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.http.GET
import app.pago.rca.data.api.RcaApi
import app.pago.rca.stubs.backend.RcaBackend
import com.google.gson.JsonParser
import com.talnetix.amparcat.ui.credits.CreditsTestSupport
import com.talnetix.amparcat.utils.pago.PagoHandler
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotEquals
import java.net.URL

/**
 * A local server accepts only the token "fresh" and answers 401 to any other.
 */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    interface PingApi {
        @GET("ping")
        fun ping(): Call<PagoResponse<String>>
    }

    /**
     * Copy-on-write, because the server's handler thread appends while the test thread reads.
     */
    private val sentTokens = CopyOnWriteArrayList<String?>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/ping") { exchange ->
            val token = exchange.requestHeaders.getFirst("X-Pago-Token")
            sentTokens += token
            val body = """{"error":false,"data":"pong"}"""
            // The body is the same for both codes; only the status separates success from
            // rejection.
            exchange.sendResponseHeaders(if (token == "Bearer fresh") 200 else 401, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }

    @Before
    fun setUp() {
        // The SDK's token store needs the AndroidKeyStore provider before loadConfig.
        FakeAndroidKeyStore.install()
        System.setProperty(PagoUIPreload.ASSETS_URL_PROPERTY, "http://127.0.0.1:1/sdk/")
    }

    @After
    fun tearDown() = server.stop(0)

    private fun startSdk(newToken: String): List<String> {
        val asked = mutableListOf<String>()
        val handler = object : PagoTokenExpirationHandler {
            // Expiry 0. asked records each token request, so a test can count how many times the
            // SDK asked.
            override fun onNewTokenRequested() = PagoToken(newToken, 0).also { asked += newToken }
        }
        val config = javaClass.getResource("/pago_config.json")!!.readText()
            .replace("http://127.0.0.1/pago/", "http://127.0.0.1:${server.address.port}/")
        PagoSDKManager.loadConfig(
            PagoConfigurator.Builder(ApplicationProvider.getApplicationContext<Application>())
                .loadConfigFile(config).addTokenExpirationHandler(handler).build()
        )
        // A token the server refuses, so the first call gets a 401.
        PagoSDKManager.loadPagoToken("expired")
        return asked
    }

    @Test
    fun aRejectedTokenIsReplacedAndTheCallRepeated() {
        val asked = startSdk("fresh")

        // execute is synchronous, so any token request and retry are finished when it returns.
        val result = ServiceGenerator.createService(PingApi::class.java, "").ping().execute().getPagoResponse()

        assertEquals(PagoResult.Success("pong"), result)
        // A single retry: the refused token first, then the new one.
        assertEquals(listOf("Bearer expired", "Bearer fresh"), sentTokens)
        assertEquals(listOf("fresh"), asked)
        assertEquals("fresh", PagoSDKManager.pagoToken)
    }

    @Test
    fun theFlowClosesWhenNoNewTokenIsAccepted() {
        var closed = false
        PagoSDKManager.addCloseFlowListener { closed = true }
        startSdk("stale")

        val response = ServiceGenerator.createService(PingApi::class.java, "").ping().execute()

        assertEquals(401, response.code())
        // The new token is sent and refused twice before the 401 reaches the caller.
        assertEquals(listOf("Bearer expired", "Bearer stale", "Bearer stale"), sentTokens)
        assertTrue(closed)
    }

    /** As the app sets the SDK up (PagoHandler.init): the SDK's server refuses the placeholder token, and the app's backend
     *  gives the signed-in user the token it takes. */
    @Test
    fun theAppsBackendGivesTheTokenTheSdksServerTakes() {
        CreditsTestSupport.signIn()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val config = app.resources.openRawResource(com.talnetix.amparcat.R.raw.pago_config).bufferedReader().use { it.readText() }
        // The stub backend listens on the port from the app config's hostUrl, so the SDK's
        // requests reach it.
        RcaBackend.start(URL(JsonParser.parseString(config).asJsonObject["hostUrl"].asString).port)
        RcaBackend.reset()
        PagoHandler.init(app)

        val response = runBlocking { ServiceGenerator.createService(RcaApi::class.java, "").getStaticData() }

        assertTrue(response.isSuccessful)
        // priorResponse is the earlier attempt that OkHttp repeated; it is null when no retry
        // happened, so the !! also requires a retry.
        val first = response.raw().priorResponse!!
        assertEquals(401, first.code)
        // This config sends the token in Authorization, not in the X-Pago-Token header of the test
        // resource config.
        assertEquals("Bearer not_needed", first.request.header("Authorization"))
        assertNotEquals("not_needed", PagoSDKManager.pagoToken)
        // The repeated request carries the token that the app's backend issued.
        assertEquals("Bearer ${PagoSDKManager.pagoToken}", response.raw().request.header("Authorization"))
    }
}
