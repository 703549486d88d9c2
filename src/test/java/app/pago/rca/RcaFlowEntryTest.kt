/*
 * Robolectric tests of how the RCA flow opens and how its first screens behave, driven through the
 * RcaTestFlow helpers. Each test seeds the user's backend data (terms accepted, a car, a profile
 * field), opens PagoRcaActivity with openFlow, optionally with a start action, and then
 * alternates: waitUntil polls until the expected navigation destination and texts are shown, then
 * a tap or text entry moves on. Screens load asynchronously, so every tap must follow a wait for
 * its screen, or it would land on the previous one. Most tests end by checking what the backend
 * stored in RcaTestFlow.data.
 */
package app.pago.rca

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.pago.rca.RcaTestFlow.confirmIntro
import app.pago.ui.components.PagoButton
import app.pago.ui.components.PagoEditText
import androidx.appcompat.app.AppCompatActivity
import app.pago.rca.RcaTestFlow.acceptShownTerms
import app.pago.rca.RcaTestFlow.destination
import app.pago.rca.RcaTestFlow.openFlow
import app.pago.rca.RcaTestFlow.shows
import app.pago.rca.RcaTestFlow.tap
import app.pago.rca.RcaTestFlow.view
import app.pago.rca.RcaTestFlow.waitUntil
import app.pago.rca.demo.PagoRcaDemoActivity
import app.pago.ui.R as UiR
import app.pago.ui.components.PagoCheckBoxView
import app.pago.ui.components.PagoCheckBoxWithConfirm
import com.google.gson.JsonObject
import com.talnetix.amparcat.ui.credits.CreditsTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Opening the flow: terms and privacy, consent, the car list, adding a car, scanning a certificate, deep links, the demo flow. */
@RunWith(RobolectricTestRunner::class)
class RcaFlowEntryTest {
    /**
     * Runs before each test; the seeding calls in the tests write into the data that RcaTestFlow
     * holds.
     */
    @Before
    fun setUp() = RcaTestFlow.setUp()

    @Test
    fun termsAndPrivacyAreAcceptedBeforeTheCarList() {
        // No termsAccepted call here, so the terms pages come first even though the user already
        // has a car.
        RcaTestFlow.userCar("car-1")
        val rca = openFlow()
        // Terms and privacy share termsConditionsFragment, so the destination alone can't tell
        // them apart; the agree text shows which page is up.
        waitUntil("the terms") { rca.destination() == R.id.termsConditionsFragment && rca.shows(rca.getString(R.string.pago_tc_agree)) }
        // acceptShownTerms acts on whichever page is shown, so calling it twice accepts the terms
        // and then the privacy policy, in that order.
        rca.acceptShownTerms()
        waitUntil("the privacy policy") { rca.destination() == R.id.termsConditionsFragment && rca.shows(rca.getString(R.string.pago_privacy_policy_agree)) }
        rca.acceptShownTerms()
        waitUntil("the car list with the user's car") { rca.destination() == R.id.carListFragment && rca.shows("B123ABC") }
        // The list has its own title (not the privacy policy's) and no empty-list words beside the car.
        assertEquals(rca.getString(R.string.pago_title_activity_rca), rca.supportActionBar?.title?.toString())
        assertFalse(rca.shows(rca.getString(R.string.pago_add_car_title)))
        // Each acceptance is stored as a boolean extra-info entry under its own key, and both must
        // be true.
        assertEquals(true, RcaTestFlow.data.extraInfo["KEY_RCA_TERMS_CONDITIONS_ACCEPTED"]!!["valueBoolean"].asBoolean)
        assertEquals(true, RcaTestFlow.data.extraInfo["KEY_PRIVACY_POLICY_ACCEPTED"]!!["valueBoolean"].asBoolean)
        // The list's footer links to the terms, shown as web content.
        val footer = rca.view<TextView>(R.id.terms_text)
        (footer.text as Spanned).getSpans(0, footer.length(), ClickableSpan::class.java).single().onClick(footer)
        // The span's click navigates inside the same activity, to the web view fragment.
        waitUntil("the terms page") { rca.destination() == R.id.webViewFragment }
    }

    @Test
    fun leavingTheTermsUnacceptedClosesTheFlow() {
        val rca = openFlow()
        waitUntil("the terms") { rca.destination() == R.id.termsConditionsFragment }
        // Going back while the terms are still unaccepted must finish the activity.
        rca.onBackPressedDispatcher.onBackPressed()
        waitUntil("the flow closed") { rca.isFinishing }
        // Nothing was accepted, so no extra-info entry may have been written.
        assertTrue(RcaTestFlow.data.extraInfo.isEmpty())
    }

    @Test
    fun consentAskedOfAnEarlierUserIsSaved() {
        RcaTestFlow.termsAccepted()
        // termsAccepted skips both terms pages; the UNDECIDED_OLD status is what sends the flow to
        // the consent screen before the list.
        RcaTestFlow.data.profile.addProperty("userConsentStatus", "UNDECIDED_OLD")
        val rca = openFlow()
        waitUntil("the consent screen") { rca.destination() == R.id.consentFragment }
        // The consent box is ticked before Continue is pressed.
        rca.tap(R.id.acceptConsentCb)
        rca.tap(R.id.continueBtn)
        waitUntil("the car list") { rca.destination() == R.id.carListFragment }
        // The choice is written back to the profile as ACCEPTED.
        assertEquals("ACCEPTED", RcaTestFlow.data.profile["userConsentStatus"].asString)
    }

    @Test
    fun carWithAnIssuedPolicyWithoutEndDateIsListed() {
        RcaTestFlow.termsAccepted()
        // The policy has a start date but no endDate property, and the list must still show the
        // car. The L makes the product a Long: 30·24·3,600,000 = 2,592,000,000, more than an Int
        // holds.
        RcaTestFlow.userCar("car-1").getAsJsonArray("rcas").add(JsonObject().apply {
            addProperty("uuid", "policy-1"); addProperty("carId", "car-1"); addProperty("issuedPago", true); addProperty("editable", false)
            addProperty("startDate", System.currentTimeMillis() - 30 * 24 * 3_600_000L)
        })
        val rca = openFlow()
        waitUntil("the car list with the user's car") { rca.destination() == R.id.carListFragment && rca.shows("B123ABC") }
    }

    /** Car intro: the plate typed is looked up. */
    private fun addCar(plate: String): Activity {
        // The caller must have accepted the terms first; otherwise the terms page shows and the
        // wait for the car list times out.
        val rca = openFlow()
        waitUntil("the car list") { rca.destination() == R.id.carListFragment }
        rca.tap(R.id.addCarBtn)
        waitUntil("the car intro") { rca.destination() == R.id.carIntroFragment }
        // The plate is only typed here; each caller checks what the lookup leads to: the talon, or
        // a VIN field.
        rca.view<PagoEditText>(R.id.registrationNumberET).applyOnEditText { setText(plate) }
        return rca
    }

    @Test
    fun carsAddedByPlateAndVinAreSavedAndOpenTheirTalon() {
        RcaTestFlow.termsAccepted()
        // A plate of the registry: the car is saved complete and its certificate shown.
        val known = addCar("B123ABC")
        // A plate the registry knows goes straight to the talon, with the VIN filled in from the
        // registry.
        waitUntil("the talon") { known.destination() == R.id.carTalonFragment && known.shows("UU1LSDAAH12345678") }
        // single() also proves that exactly one car was stored.
        assertEquals(true, RcaTestFlow.data.cars.values.single()["complete"].asBoolean)
        // Finishing the first activity lets the second addCar work on a fresh one.
        known.finish()
        // A new plate: the VIN is asked for, a wrong one refused.
        val rca = addCar("CJ55NEW")
        // An unknown plate keeps the intro screen and reveals the VIN field instead.
        waitUntil("the VIN field") { rca.findViewById<View>(R.id.vinET)?.isShown == true }
        // Each button of the add-car screen shows its word and each field its hint.
        val shown = CreditsTestSupport.views(rca.window.decorView).filter { it.isShown }
        // Both lists are sorted, so the labels are compared regardless of layout order; exactly
        // two buttons must be shown.
        assertEquals(listOf(rca.getString(R.string.pago_continue), rca.getString(R.string.pago_car_intro_scan)).sorted(), shown.filterIsInstance<PagoButton>().map { it.text.orEmpty() }.sorted())
        // Both sides are uppercased, so the comparison ignores the case in which the hint view
        // shows its text.
        assertEquals(listOf(rca.getString(R.string.pago_car_license_number), rca.getString(R.string.pago_car_intro_vin_hint)).map { it.uppercase() }.sorted(),
            shown.filterIsInstance<PagoEditText>().map { it.findViewById<TextView>(UiR.id.topHintView).text.toString().uppercase() }.sorted())
        assertEquals(rca.getString(R.string.pago_car_intro_leasing), rca.view<TextView>(R.id.leasingCB).text.toString())
        // Four characters, including I, O and Q, which a standard 17-character VIN never contains;
        // Continue must show the VIN error.
        rca.view<PagoEditText>(R.id.vinET).applyOnEditText { setText("IOQ1") }
        rca.tap(R.id.continueBtn)
        waitUntil("the VIN error") { rca.shows(rca.getString(R.string.pago_car_vin_error)) }
        // A 17-character VIN is accepted and the car is saved.
        rca.view<PagoEditText>(R.id.vinET).applyOnEditText { setText("WVWZZZ1JZXW000001") }
        rca.tap(R.id.continueBtn)
        waitUntil("the talon") { rca.destination() == R.id.carTalonFragment }
        val added = RcaTestFlow.data.cars.values.single { it["registrationNumber"].asString == "CJ55NEW" }
        assertEquals("WVWZZZ1JZXW000001", added["vin"].asString)
        // A car added by VIN without a registry match is stored as incomplete.
        assertEquals(false, added["complete"].asBoolean)
    }

    @Test
    fun incompleteCarOfTheListOpensItsSummary() {
        RcaTestFlow.termsAccepted()
        // Without identityCard and marked incomplete, the car's row must open its summary
        // (rcaFragment).
        RcaTestFlow.userCar("car-1").apply { remove("identityCard"); addProperty("complete", false) }
        val rca = openFlow()
        waitUntil("the car list") { rca.destination() == R.id.carListFragment && rca.shows("B123ABC") }
        // containerView is the car row's clickable container.
        rca.tap(R.id.containerView)
        waitUntil("the summary") { rca.destination() == R.id.rcaFragment && rca.shows("B123ABC") }
    }

    /** A shown text's view, pressed where a finger would: the first view under it or above it that takes the click. */
    private fun Activity.tapText(text: String) {
        // When the text appears more than once, the last match in the order that
        // CreditsTestSupport.views returns is the one pressed.
        val shown = CreditsTestSupport.views(window.decorView).last { it is TextView && it.isShown && it.text.toString() == text }
        // Parents are walked because labels often take no click themselves; compound buttons are
        // accepted even without a listener, since they handle clicks on their own.
        generateSequence(shown) { it.parent as? View }.first { it.hasOnClickListeners() || it is android.widget.CompoundButton }.performClick()
        // Idling the main looper lets the click's navigation run before the next wait.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The car summary's address is added on the address page (county, locality, street) and its fuel changed in
     *  the picker; the fields stay, and the confirmed Continue saves the car and moves on. */
    @Test
    fun carSummaryKeepsItsFieldsAcrossTheAddressPick() {
        RcaTestFlow.termsAccepted()
        RcaTestFlow.userCar("car-1")
        // The reminder action opens the car's summary directly, without the car list.
        val rca = openFlow(RcaStartFlowAction.CarReminderDeeplinkAction("car-1"))
        waitUntil("the car summary") { rca.destination() == R.id.carSummaryFragment && rca.shows("UU1LSDAAH12345678") }
        // The click goes to the field's inner inputView, which carries the listener.
        rca.view<View>(R.id.address).findViewById<View>(UiR.id.inputView).performClick()
        // With no address yet, the list goes on to a new address's page.
        waitUntil("the address page") { rca.destination() == R.id.addressDetailsPageFragment }
        // County and locality each go out to addressDataListFragment and come back to the address
        // page with the choice.
        rca.tapText(rca.getString(R.string.pago_address_details_page_choose_county))
        waitUntil("the counties") { rca.destination() == R.id.addressDataListFragment && rca.shows("Cluj") }
        rca.tapText("Cluj")
        waitUntil("the county shown") { rca.destination() == R.id.addressDetailsPageFragment && rca.shows("Cluj") }
        rca.tapText(rca.getString(R.string.pago_address_details_page_choose_locality))
        waitUntil("the localities") { rca.destination() == R.id.addressDataListFragment && rca.shows("Turda") }
        rca.tapText("Turda")
        waitUntil("the locality shown") { rca.destination() == R.id.addressDetailsPageFragment && rca.shows("Turda") }
        rca.view<PagoEditText>(R.id.streetName).applyOnEditText { setText("Memorandumului") }
        rca.view<PagoEditText>(R.id.streetNumber).applyOnEditText { setText("28") }
        // Saving returns to the car summary; the wait checks that the VIN and model survived the
        // round trip.
        rca.tap(R.id.saveBtn)
        waitUntil("the car summary with its fields and the new address") {
            rca.destination() == R.id.carSummaryFragment && rca.shows("UU1LSDAAH12345678") && rca.shows("Logan") && rca.shows("Memorandumului")
        }
        // The address list shows the saved address without its empty-list words.
        rca.view<View>(R.id.address).findViewById<View>(UiR.id.inputView).performClick()
        // Now that an address exists, the same field opens the address list instead of a new
        // address page.
        waitUntil("the address list") { rca.destination() == R.id.addressListFragment && rca.shows("Memorandumului") }
        assertFalse(rca.shows(rca.getString(R.string.pago_address_list_screen_add_address_title)))
        // Back from the list must leave the summary unchanged.
        rca.onBackPressedDispatcher.onBackPressed()
        waitUntil("the car summary again") { rca.destination() == R.id.carSummaryFragment && rca.shows("Memorandumului") }
        // The fuel picker opens on the car's fuel; another is chosen.
        rca.view<View>(R.id.carFuelType).findViewById<View>(UiR.id.inputView).performClick()
        waitUntil("the fuel picker") { rca.destination() == R.id.radioGroupFragment && rca.shows("Benzina") }
        rca.tapText("Benzina")
        // The picker's choice is applied only once Continue is pressed.
        rca.tap(R.id.continueButton)
        waitUntil("the car summary with the fuel") { rca.destination() == R.id.carSummaryFragment && rca.shows("Benzina") }
        // The clickable confirm box sits inside PagoCheckBoxView, and Continue stays disabled
        // until it is clicked.
        CreditsTestSupport.views(rca.view<PagoCheckBoxView>(R.id.confirmationCheckBox)).filterIsInstance<PagoCheckBoxWithConfirm>().single().performClick()
        waitUntil("Continue enabled") { rca.view<View>(R.id.continueBtn).isEnabled }
        rca.tap(R.id.continueBtn)
        // Saved, the car goes on to the next step: a new user's consent.
        waitUntil("the consent asked next") { rca.destination() == R.id.consentFragment }
        val address = RcaTestFlow.data.addresses.values.single()
        // Every field is read with asString, so the numeric ids compare with the listed strings.
        assertEquals(listOf("2", "202", "Memorandumului", "28"), listOf("countyId", "cityId", "street", "streetNumber").map { address[it].asString })
        val car = RcaTestFlow.data.cars["car-1"]!!
        // The car refers to its address by the address's uuid.
        assertEquals(address["uuid"].asString, car["addressUUID"].asString)
        // The fuel picked above is stored as its id.
        assertEquals(1, car["fuelTypeId"].asInt)
    }

    @Test
    fun registrationCertificatePickedFromTheGalleryIsRead() {
        RcaTestFlow.termsAccepted()
        // Both permissions are granted up front, so no permission request interrupts the scan.
        shadowOf(RcaTestFlow.app).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES")
        val rca = openFlow()
        waitUntil("the car list") { rca.destination() == R.id.carListFragment }
        rca.tap(R.id.addCarBtn)
        waitUntil("the car intro") { rca.destination() == R.id.carIntroFragment }
        rca.tap(R.id.scanBtn)
        // The scan button first shows an intro dialog, confirmed here by its title.
        rca.confirmIntro(rca.getString(R.string.pago_your_details_safe_title))
        waitUntil("the camera") { rca.destination() == R.id.cameraFragment }
        // The user picks the photo of the certificate from the gallery (the stand-in OCR reads its text lines).
        rca.tap(R.id.chooseFromGallery)
        // The gallery is opened for a result with ACTION_PICK.
        val pick = shadowOf(rca).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val photo = Uri.parse("content://media/external/images/media/7")
        // The stream is registered before the result is delivered, so the flow can read the
        // content URI when it opens it.
        shadowOf(rca.contentResolver).registerInputStream(photo, "registrationNumber=CJ77OCR\nvin=WVWZZZ1JZXW000001\n".byteInputStream())
        // The picked URI is delivered as if the gallery had returned it.
        shadowOf(rca).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        rca.tap(R.id.confirmPicture)
        // After the picture is confirmed, a success dialog must be confirmed before the flow goes
        // back to the intro.
        rca.confirmIntro(rca.getString(R.string.pago_scan_success_title))
        // The plate read from the certificate fills the registration field.
        waitUntil("the car intro with the certificate's plate") {
            rca.destination() == R.id.carIntroFragment && rca.view<PagoEditText>(R.id.registrationNumberET).text == "CJ77OCR"
        }
    }

    @Test
    fun carReminderLinkOpensTheCarOrTheCarIntro() {
        RcaTestFlow.termsAccepted()
        RcaTestFlow.userCar("car-1")
        val rca = openFlow(RcaStartFlowAction.CarReminderDeeplinkAction("car-1"))
        waitUntil("the car summary") { rca.destination() == R.id.carSummaryFragment && rca.shows("B123ABC") }
        rca.finish()
        // A car the user no longer has: adding a car starts over.
        val other = openFlow(RcaStartFlowAction.CarReminderDeeplinkAction("gone"))
        waitUntil("the car intro") { other.destination() == R.id.carIntroFragment }
    }

    @Test
    fun demoFlowHandsOnPaymentTokenAndClose() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The demo flow starts PagoRcaDemoActivity from the host, and the test builds it from that
        // intent.
        PagoRcaManager.startRcaDemoFlow(host)
        val demo = Robolectric.buildActivity(PagoRcaDemoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        demo.tap(R.id.givePayment)
        // Checked right after the tap with no wait, so the payment hand-off has to happen
        // synchronously.
        assertEquals("B101PGO", RcaTestFlow.payments.single()!!.registrationNumber)
        demo.tap(R.id.triggerAuthBtn)
        // The token comes through the app's handler from the app's backend, for the signed-in user.
        waitUntil("the new token") { demo.view<TextView>(R.id.debugField).text.matches(Regex(".*: \\w+")) }
        demo.tap(R.id.closeFlow)
        // Closing finishes the activity at once, with no wait needed.
        assertTrue(demo.isFinishing)
    }
}
