package app.pago.rca

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import app.pago.FakeAndroidKeyStore
import app.pago.core.config.PagoConfigurator
import app.pago.core.config.PagoSDKManager
import app.pago.core.sdkApi.StartFlowAction
import app.pago.rca.sdkApi.listeners.PagoPaymentEntitySelectedListener
import app.pago.rca.sdkApi.models.PagoRcaPayment
import app.pago.rca.sdkApi.models.PagoRcaTerms
import app.pago.rca.stubs.backend.RcaBackend
import app.pago.rca.ui.container.PagoRcaActivity
import app.pago.ui.components.PagoCheckBoxView
import app.pago.ui.components.PagoCheckBoxWithConfirm
import app.pago.ui.containers.PagoIntroParentDialog
import app.pago.ui.R as UiR
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talnetix.amparcat.ui.credits.CreditsTestSupport
import com.talnetix.amparcat.utils.pago.EmailValidationHandler
import com.talnetix.amparcat.utils.pago.PagoHandler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** The SDK set up as the app's PagoHandler sets it up, the flow opened through PagoRcaManager, and the steps the screens need. */
object RcaTestFlow {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    val payments = mutableListOf<PagoRcaPayment?>()
    /** The signed-in user (the subject of the tokens the SDK's server gets) and that user's data there. */
    var userId = ""
    val data get() = RcaBackend.of(userId)

    fun setUp() {
        FakeAndroidKeyStore.install()
        payments.clear()
        val config = app.resources.openRawResource(com.talnetix.amparcat.R.raw.pago_config).bufferedReader().use { it.readText() }
        RcaBackend.start(URL(JsonParser.parseString(config).asJsonObject["hostUrl"].asString).port)
        RcaBackend.reset()
        // The SDK's server takes only the tokens the app's backend got for its signed-in user (the app's token handler).
        userId = CreditsTestSupport.signIn()["id"].asString
        PagoSDKManager.loadConfig(
            PagoConfigurator.Builder(app).loadConfigFile(config).withDebug(true)
                .addTokenExpirationHandler(PagoHandler.PagoTokenAuthenticator()).build()
        ).loadPagoToken("not_needed")
        waitUntil("the UI config preload") { File(app.filesDir, "UI_CONFIG.json").exists() }
        // Robolectric gives every test a new app: the SDK's singletons (database, files) are made again for it.
        PagoRcaManager.unloadModules()
        PagoRcaManager.loadConfig(
            PagoRcaConfigurator.Builder(app)
                .setFonts(Typeface.DEFAULT, Typeface.DEFAULT_BOLD)
                .addPagoPaymentEntitySelector(object : PagoPaymentEntitySelectedListener {
                    override fun pay(paymentEntity: PagoRcaPayment?) { payments += paymentEntity }
                })
                // The app's e-mail check, as PagoHandler.setupRca registers it.
                .addPagoEmailValidationHandler(EmailValidationHandler())
                .enableGalleryScan(true)
                .loadTerms(PagoRcaTerms("<p>General terms</p>", "<p>Offer terms</p>", "<p>Privacy policy</p>"), true)
                .build()
        )
    }

    /** The user accepted the terms and the privacy policy earlier (kept by the backend). */
    fun termsAccepted() = listOf("KEY_RCA_TERMS_CONDITIONS_ACCEPTED", "KEY_PRIVACY_POLICY_ACCEPTED").forEach {
        data.extraInfo[it] = JsonObject().apply { addProperty("keyValue", it); addProperty("valueBoolean", true) }
    }

    /** A complete car of the registry, stored by the backend as the user's. */
    fun userCar(uuid: String, plate: String = "B123ABC"): JsonObject {
        val file = File("stubs/app/pago/rca/stubs/backend/rca_static.json")
        val car = JsonParser.parseString(file.readText()).asJsonObject.getAsJsonArray("registry")
            .map { it.asJsonObject }.first { it["registrationNumber"].asString == plate }
        return car.apply { addProperty("uuid", uuid); add("rcas", JsonArray()) }.also { data.cars[uuid] = it }
    }

    fun userPerson(uuid: String): JsonObject = JsonObject().apply {
        addProperty("uuid", uuid); addProperty("firstName", "Ion"); addProperty("lastName", "Popescu")
        addProperty("cnp", "1800101221144"); addProperty("ci", "CJ123456"); addProperty("phoneNumber", "0722000000")
        addProperty("hasDriverLicense", true); addProperty("driverLicenseStartDate", 1_262_304_000_000L)
        addProperty("isCompany", false); addProperty("lastModified", System.currentTimeMillis()); addProperty("createdAt", 1L)
    }.also { data.persons[uuid] = it }

    /** The app's activity starts the flow (as PagoHandler.startRca); the RCA screen it asks for is opened. */
    fun openFlow(action: StartFlowAction? = null): PagoRcaActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        if (action == null) PagoRcaManager.startFlow(host) else PagoRcaManager.startFlow(host, action)
        waitUntil("the RCA screen") { shadowOf(host).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(PagoRcaActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    fun Activity.destination() = findNavController(R.id.nav_host_fragment_content_rca).currentDestination?.id

    fun Activity.texts() = CreditsTestSupport.texts(this)

    fun Activity.shows(text: String) = texts().any { it.contains(text) }

    fun <T : View> Activity.view(id: Int): T = CreditsTestSupport.views(window.decorView).filter { it.id == id && it.isShown }
        .let { found -> @Suppress("UNCHECKED_CAST") (found.lastOrNull() ?: throw AssertionError("no view ${resources.getResourceEntryName(id)}")) as T }

    fun Activity.tap(id: Int) {
        view<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Terms, privacy or information note: read to the end, confirmed, continued. */
    fun Activity.acceptShownTerms() {
        view<WebView>(R.id.webView).apply { scrollTo(0, 1); scrollTo(0, 0) }
        CreditsTestSupport.views(view<PagoCheckBoxView>(R.id.confirmationCheckBox)).filterIsInstance<PagoCheckBoxWithConfirm>().single().performClick()
        tap(R.id.continueBtn)
    }

    /** Confirms the intro dialog showing [text] (its main button). */
    fun Activity.confirmIntro(text: String) {
        fun shown() = (this as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PagoIntroParentDialog>()
            .lastOrNull { it.view != null && CreditsTestSupport.texts(it.requireView()).any { t -> t.contains(text) } }
        waitUntil("the dialog \"$text\"") { shown() != null }
        shown()!!.requireView().findViewById<View>(UiR.id.continueBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun waitUntil(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) = CreditsTestSupport.waitUntil(what, timeoutMs, condition)
}
