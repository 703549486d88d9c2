package app.pago.rca

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import androidx.test.core.app.ApplicationProvider
import app.pago.FakeAndroidKeyStore
import app.pago.core.config.PagoConfigurator
import app.pago.core.config.PagoSDKManager
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.sdkApi.listeners.PagoPaymentEntitySelectedListener
import app.pago.rca.sdkApi.models.PagoRcaPayment
import app.pago.rca.sdkApi.models.PagoRcaTerms
import app.pago.rca.stubs.backend.RcaBackend
import app.pago.networking.ServiceGenerator
import app.pago.rca.data.api.RcaApi
import app.pago.rca.ui.container.PagoRcaActivity
import com.google.gson.JsonParser
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.pago.rca.RcaTestFlow.acceptShownTerms
import app.pago.rca.RcaTestFlow.destination
import app.pago.rca.RcaTestFlow.openFlow
import app.pago.rca.RcaTestFlow.shows
import app.pago.rca.RcaTestFlow.tap
import app.pago.rca.RcaTestFlow.view
import app.pago.rca.RcaTestFlow.waitUntil
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.ui.credits.CreditsTestSupport
import com.talnetix.amparcat.utils.pago.PagoHandler
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import app.pago.buffer.PagoActivityViewModel
import app.pago.buffer.koin.PagoKoinManager
import app.pago.core.managers.StringWrapper
import app.pago.core.sdkApi.PagoResult
import app.pago.rca.data.repository.AddressRepository
import app.pago.rca.data.repository.CarRepository
import app.pago.rca.data.repository.PersonRepository
import app.pago.rca.data.repository.RcaOffersRepository
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.person.PagoRcaPerson
import app.pago.rca.domain.models.rca.RcaOfferRequestModel
import app.pago.rca.domain.models.rca.RcaOffersListExtraInfoModel
import app.pago.rca.domain.useCase.CnpValidationUseCase
import app.pago.rca.ui.rcaOffers.RcaOfferListViewModel
import app.pago.rca.ui.rcaOffers.RcaOffersSharedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.koin.core.parameter.parametersOf
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The car-insurance flow opened as the app's PagoHandler opens it, against the SDK backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PagoRcaFlowTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val payments = mutableListOf<PagoRcaPayment?>()

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            if (check()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        // As PagoHandler.init: the raw config (its hostUrl is this machine), debug config, a token handler.
        val config = app.resources.openRawResource(com.talnetix.amparcat.R.raw.pago_config).bufferedReader().use { it.readText() }
        RcaBackend.start(URL(JsonParser.parseString(config).asJsonObject["hostUrl"].asString).port)
        RcaBackend.reset()
        // The SDK's server takes only the tokens the app's backend got for its signed-in user (the app's token handler).
        RcaTestFlow.userId = CreditsTestSupport.signIn()["id"].asString
        PagoSDKManager.loadConfig(
            PagoConfigurator.Builder(app).loadConfigFile(config).withDebug(true)
                .addTokenExpirationHandler(PagoHandler.PagoTokenAuthenticator()).build()
        ).loadPagoToken("not_needed")
        waitFor("the UI config preload") { File(app.filesDir, "UI_CONFIG.json").exists() }
        // As PagoHandler.setupRca: the payment hand-off, fonts and the terms texts.
        PagoRcaManager.loadConfig(
            PagoRcaConfigurator.Builder(app)
                .setFonts(Typeface.DEFAULT, Typeface.DEFAULT_BOLD)
                .addPagoPaymentEntitySelector(object : PagoPaymentEntitySelectedListener {
                    override fun pay(paymentEntity: PagoRcaPayment?) { payments += paymentEntity }
                })
                .loadTerms(PagoRcaTerms("<p>terms</p>", "<p>offer terms</p>", "<p>privacy</p>"), true)
                .build()
        )
    }

    @Test
    fun injectedCarsReachTheBackendAndTheFlowOpens() {
        RcaTestFlow.termsAccepted()
        PagoRcaManager.injectCars(listOf(PagoCar.emptyPagoCar.apply { uuid = "car-1"; registrationNumber = "B123ABC" }))
        waitFor("the injected car") { RcaTestFlow.data.cars.containsKey("car-1") }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PagoRcaManager.startFlow(host)
        waitFor("the RCA screen") { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PagoRcaActivity::class.java.name, intent.component?.className)
        val rca = Robolectric.buildActivity(PagoRcaActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(!rca.isFinishing)
        // The screens take the theme of the UI config the preload fetched: the integrator's name and its colours.
        waitUntil("the car list") { rca.destination() == R.id.carListFragment && rca.shows("AmParcat") }
        assertEquals(Color.parseColor("#F5F7FA"), (rca.view<View>(R.id.parentView).background as ColorDrawable).color)
    }

    // Collected off the main thread while the main looper runs, as the screens' coroutines need it.
    private fun <T> await(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        waitFor("the repository") { job.isCompleted }
        return runBlocking { job.await() }
    }

    private fun <T> result(flow: suspend () -> Flow<PagoResult<T>>): T = await {
        val results = flow().toList().filter { it !is PagoResult.Loading }
        (results.last() as? PagoResult.Success)?.data ?: throw AssertionError("no success in $results")
    }

    @Test
    fun carAddedByPlateIsCompletedAndSaved() {
        val koin = PagoKoinManager.getKoin()
        val cars = koin.get<CarRepository>()
        // A plate the registry knows fills in the talon; the user confirms it with the RCA expiry.
        val car = result { cars.getCarDetails(registrationNumber = "B123ABC") }
        assertEquals("Logan", car.model)
        assertEquals(1461, car.cc)
        car.uuid = null
        val expiry = System.currentTimeMillis() + 30L * 24 * 3_600_000
        val saved = result { cars.updateCar(car, expiry) }
        val stored = RcaTestFlow.data.cars[saved.uuid]!!
        assertEquals("B123ABC", stored["registrationNumber"].asString)
        assertEquals(1, stored.getAsJsonArray("rcas").size())
    }

    /** The SDK's server keeps each user's data apart by the token's user: once another user signs in (a new
     *  token), the former user's car is not listed to them, and the former user keeps it. */
    @Test
    fun anotherSignedInUserDoesNotSeeTheFormerUsersCar() {
        RcaTestFlow.userCar("car-1")
        val api = ServiceGenerator.createService(RcaApi::class.java, "")
        fun plates() = runBlocking { api.getCarList() }.body()!!.data.map { it.registrationNumber }
        assertEquals(listOf("B123ABC"), plates())
        // As after a logout and a new registration: the SDK gets the placeholder token again, its handler the new user's.
        CreditsTestSupport.useSession(CreditsTestSupport.addUser(50.0, null, "other@example.com"))
        PagoSDKManager.loadPagoToken("not_needed")
        assertEquals(emptyList<String>(), plates())
        assertEquals(setOf("car-1"), RcaTestFlow.data.cars.keys)
    }

    @Test
    fun savedAddressIsEditedAndSavedAgain() {
        val addresses = PagoKoinManager.getKoin().get<AddressRepository>()
        val address = result { addresses.saveAddress(PagoAddress(null, null, "Memorandumului", "28", null, null, 1, "Acasa", 2, 201)) }
        // Saved again under its uuid, the edit replaces the stored address, so the page gets its result and closes.
        val edited = result { addresses.saveAddress(address.copy(streetNumber = "30")) }
        assertEquals(address.uuid, edited.uuid)
        assertEquals("30", RcaTestFlow.data.addresses[edited.uuid]!!["streetNumber"].asString)
    }

    @Test
    fun ownerAddressAndOffersReachThePaymentHandOff() {
        val koin = PagoKoinManager.getKoin()
        val car = result { koin.get<CarRepository>().getCarDetails(registrationNumber = "CJ10XYZ") }
        car.uuid = null
        val savedCar = result { koin.get<CarRepository>().updateCar(car, null) } as PagoCar

        // The owner: a valid personal numeric code passes the backend check, a wrong one does not.
        val persons = koin.get<PersonRepository>()
        assertTrue(await { CnpValidationUseCase(persons)("1800101221144") })
        assertFalse(await { CnpValidationUseCase(persons)("1800101221145") })
        val owner = result {
            persons.save(PagoRcaPerson(null, null, "Ion", "Popescu", "1800101221144", "CJ123456", phoneNumber = "0722000000", hasDriverLicense = true))
        }
        assertNotNull(RcaTestFlow.data.persons[owner.uuid])

        val address = result {
            koin.get<AddressRepository>().saveAddress(PagoAddress(null, null, "Memorandumului", "28", null, null, 1, "Acasa", 2, 201))
        }
        assertEquals("Memorandumului", RcaTestFlow.data.addresses[address.uuid]!!["street"].asString)

        // Offers for twelve months from tomorrow; choosing the first hands the payment to the app.
        val request = RcaOfferRequestModel(
            savedCar, 12, System.currentTimeMillis() + 24 * 3_600_000, emptyList(), PagoRcaPerson(owner), false
        )
        val offers = result { koin.get<RcaOffersRepository>().getRcaOffers(request) }.offers!!
        assertEquals(3, offers.size)
        // The screen's activity collects the loading states; here the test does.
        val activityViewModel = PagoActivityViewModel(StringWrapper(app))
        GlobalScope.launch { activityViewModel.displayLoading.collect {} }
        val offersViewModel = koin.get<RcaOfferListViewModel> {
            parametersOf(request, null, RcaOffersListExtraInfoModel(false, "ion@mail.example"),
                activityViewModel, RcaOffersSharedViewModel())
        }
        offersViewModel.getPaymentEntity(offers.first(), savedCar.registrationNumber!!)
        waitFor("the payment hand-off") { payments.isNotEmpty() }
        val payment = payments.single()!!
        assertEquals(offers.first().price, payment.price, 0.001)
        assertEquals("CJ10XYZ", payment.registrationNumber)
        // The backend only recorded the chosen offer; paying is the app's part.
        assertEquals("UNPAID", RcaTestFlow.data.payments.values.single()["status"].asString)
    }

    /** The offer bought in the flow goes through the app's backend to its payment page and stays unpaid; once a
     *  test's own call pays it, the SDK's server issues the policy, which the car's summary opens as a PDF. */
    @Test
    fun boughtOfferReachesTheAppsPaymentPageAndThePaidPolicyOpensAsPdf() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http")
        })
        RcaTestFlow.termsAccepted(); RcaTestFlow.userCar("car-1"); RcaTestFlow.userPerson("owner-1")
        RcaTestFlow.data.profile.addProperty("email", "ion@mail.example")
        // As Home and the wallet's insurance tile: the app's own SDK and RCA setup (its payment hand-off), then the flow's start.
        PagoHandler.init(app)
        // Robolectric gives every test a new app: the SDK's singletons (database, files) are made again for it.
        PagoRcaManager.unloadModules()
        PagoHandler.setupRca(app)
        PagoHandler.startRca(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()) {}
        waitUntil("the flow's start") { shadowOf(app).peekNextStartedActivity() != null }
        shadowOf(app).clearNextStartedActivities()
        // Two days ahead: the offers refuse a start tomorrow from 22:00 on.
        val startDay = System.currentTimeMillis() + 2 * 24 * 3_600_000
        val rca = openFlow(RcaStartFlowAction.PagoPolicyDeeplinkAction("car-1", ownerId = "owner-1", startDate = startDay, timePeriod = 12))
        waitUntil("the summary") { rca.destination() == R.id.rcaFragment && rca.shows("Ion Popescu") && rca.shows("B123ABC") && rca.shows(", 12 months") }
        rca.tap(R.id.showOffersBtn)
        waitUntil("the information note") { rca.destination() == R.id.termsConditionsFragment }
        rca.acceptShownTerms()
        waitUntil("the offers") { rca.destination() == R.id.rcaOffersPageFragment && rca.shows("Asigurator Alpha") }
        val offer = CreditsTestSupport.views(rca.window.decorView)
            .first { it is TextView && it.isShown && it.text.toString() == "Asigurator Alpha" }
        generateSequence(offer) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()

        var page: String? = null
        waitUntil("the app's payment page") {
            page = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.dataString
            page != null
        }
        val purchase = Backend.store.table("pago_purchases").values.single()
        assertEquals("pending", purchase["status"].asString)
        assertEquals("B123ABC", purchase["registration_number"].asString)
        val http = OkHttpClient()
        val shown = http.newCall(Request.Builder().url(page!!).build()).execute().use { it.body!!.string() }
        assertTrue(shown.contains("Asigurator Alpha") && shown.contains("Status: pending"))
        assertTrue(RcaTestFlow.data.cars["car-1"]!!.getAsJsonArray("rcas").isEmpty)

        // The test's own call pays it (nothing else does); the payment's return link, handled by the app, closes the flow.
        http.newCall(Request.Builder().url("$page/pay").post("".toRequestBody()).build()).execute().use { assertEquals(200, it.code) }
        val policy = RcaTestFlow.data.cars["car-1"]!!.getAsJsonArray("rcas").single().asJsonObject
        assertTrue(PagoHandler.handleLink(rca, "amparcat://pago/rca/payment/success"))
        // Opened again from the app, the car list shows the car insured; its summary offers the policy as a PDF.
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PagoHandler.startRca(home) {}
        waitUntil("the flow's start") { shadowOf(home).peekNextStartedActivity() != null }
        val list = Robolectric.buildActivity(PagoRcaActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitUntil("the insured car") { list.destination() == R.id.carListFragment && list.shows(list.getString(R.string.pago_insurance_starts_on, "").trim()) }
        val summary = openFlow(RcaStartFlowAction.PagoPolicyDeeplinkAction("car-1", ownerId = "owner-1", startDate = startDay, timePeriod = 12))
        waitUntil("the PDF button") { summary.destination() == R.id.rcaFragment && summary.shows(summary.getString(R.string.pago_rca_policy_PDF)) }
        summary.tap(R.id.policyStateBtn)
        waitUntil("the PDF handed to a viewer") { shadowOf(summary).peekNextStartedActivity() != null }
        val view = shadowOf(summary).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", view.type)
        val saved = app.filesDir.walk().plus(app.cacheDir.walk()).single { it.name == view.data!!.lastPathSegment }
        val pdf = saved.readText(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF") && pdf.contains(policy["uuid"].asString))
    }
}
