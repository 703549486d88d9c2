package app.pago.rca

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import androidx.test.core.app.ApplicationProvider
import app.pago.FakeAndroidKeyStore
import app.pago.core.config.PagoConfigurator
import app.pago.core.config.PagoSDKManager
import app.pago.core.interceptors.PagoTokenExpirationHandler
import app.pago.core.sdkApi.PagoToken
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.sdkApi.listeners.PagoPaymentEntitySelectedListener
import app.pago.rca.sdkApi.models.PagoRcaPayment
import app.pago.rca.sdkApi.models.PagoRcaTerms
import app.pago.rca.stubs.backend.RcaBackend
import app.pago.rca.ui.container.PagoRcaActivity
import com.google.gson.JsonParser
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
        PagoSDKManager.loadConfig(
            PagoConfigurator.Builder(app).loadConfigFile(config).withDebug(true)
                .addTokenExpirationHandler(object : PagoTokenExpirationHandler {
                    override fun onNewTokenRequested() = PagoToken("token", System.currentTimeMillis() + 3_600_000)
                }).build()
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
        PagoRcaManager.injectCars(listOf(PagoCar.emptyPagoCar.apply { uuid = "car-1"; registrationNumber = "B123ABC" }))
        waitFor("the injected car") { RcaBackend.cars.containsKey("car-1") }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PagoRcaManager.startFlow(host)
        waitFor("the RCA screen") { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PagoRcaActivity::class.java.name, intent.component?.className)
        val rca = Robolectric.buildActivity(PagoRcaActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(!rca.isFinishing)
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
        val stored = RcaBackend.cars[saved.uuid]!!
        assertEquals("B123ABC", stored["registrationNumber"].asString)
        assertEquals(1, stored.getAsJsonArray("rcas").size())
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
        assertNotNull(RcaBackend.persons[owner.uuid])

        val address = result {
            koin.get<AddressRepository>().saveAddress(PagoAddress(null, null, "Memorandumului", "28", null, null, 1, "Acasa", 2, 201))
        }
        assertEquals("Memorandumului", RcaBackend.addresses[address.uuid]!!["street"].asString)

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
        assertEquals("UNPAID", RcaBackend.payments.values.single()["status"].asString)
    }
}
