/*
 * Robolectric tests that drive the RCA flow from a deep-link start to its summary, and then to the
 * period screen, the e-mail check, the offers, the saved offers and the policy PDF. Every test
 * runs setUp first, which prepares a signed-in user with accepted terms, one stored car and one
 * owner. They move through the screens only via RcaTestFlow helpers and wait on the navigation
 * destination and the texts shown. Results are then read back from the backend's recorded data,
 * the device's files and the started intents.
 */
package app.pago.rca

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import app.pago.ui.R as UiR
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import android.view.View
import android.widget.RadioGroup
import app.pago.rca.RcaTestFlow.confirmIntro
import com.google.gson.JsonObject
import com.talnetix.amparcat.stubs.backend.Backend
import org.robolectric.Shadows.shadowOf
import app.pago.rca.RcaTestFlow.acceptShownTerms
import app.pago.rca.RcaTestFlow.destination
import app.pago.rca.RcaTestFlow.openFlow
import app.pago.rca.RcaTestFlow.shows
import app.pago.rca.RcaTestFlow.tap
import app.pago.rca.RcaTestFlow.view
import app.pago.rca.RcaTestFlow.waitUntil
import app.pago.rca.ui.container.PagoRcaActivity
import app.pago.ui.components.PagoEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The policy request summary, its period, the e-mail check before the offers, earlier offers, the policy PDF. */
@RunWith(RobolectricTestRunner::class)
class RcaSummaryTest {
    // Two days ahead: the offers refuse a start tomorrow from 22:00 on.
    private val startDay = System.currentTimeMillis() + 2 * 24 * 3_600_000

    @Before
    fun setUp() {
        // Must run first: it resets the backend and sets the user id that the calls below write
        // their data under.
        RcaTestFlow.setUp()
        RcaTestFlow.termsAccepted()
        // Uses the default plate B123ABC, which openSummary waits to see.
        RcaTestFlow.userCar("car-1")
        RcaTestFlow.userPerson("owner-1")
    }

    /**
     * Starts the flow for the car and owner stored in setUp, with a 12-month period, so the
     * summary must show the owner's name, the plate and ", 12 months".
     */
    private fun openSummary() = openFlow(
        RcaStartFlowAction.PagoPolicyDeeplinkAction("car-1", ownerId = "owner-1", startDate = startDay, timePeriod = 12)
    ).also { rca -> waitUntil("the summary") { rca.destination() == R.id.rcaFragment && rca.shows("Ion Popescu") && rca.shows("B123ABC") && rca.shows(", 12 months") } }
        // With the car and the owner complete, the show-offers button is enabled (a finger can press it).
        .also { rca -> waitUntil("show offers enabled") { rca.view<View>(R.id.showOffersBtn).isEnabled } }

    /** A user whose e-mail is known goes from the summary through the information note to the offers. */
    private fun openOffers(): PagoRcaActivity {
        // With an e-mail on the profile, show offers goes straight to the information note;
        // without one, the e-mail screen comes first.
        RcaTestFlow.data.profile.addProperty("email", "ion@mail.example")
        val rca = openSummary()
        rca.tap(R.id.showOffersBtn)
        waitUntil("the information note") { rca.destination() == R.id.termsConditionsFragment }
        rca.acceptShownTerms()
        // The insurer name comes from the backend's offers, so it only shows once they have
        // loaded.
        waitUntil("the offers") { rca.destination() == R.id.rcaOffersPageFragment && rca.shows("Asigurator Alpha") }
        return rca
    }

    @Test
    fun summaryRequestsTheOffersAfterTheInformationNote() {
        val rca = openOffers()
        // single() fails on zero or several recorded requests, so the flow must send exactly one.
        val request = RcaTestFlow.data.requests.values.single()
        assertEquals("car-1", request["carUUID"].asString)
        assertEquals("owner-1", request["ownerUUID"].asString)
        assertEquals(12, request["period"].asInt)
    }

    @Test
    fun ownerThatCannotBeLoadedHidesTheLoaderAndShowsTheError() {
        // An owner the backend does not know (none stored on the device either).
        val rca = openFlow(RcaStartFlowAction.PagoPolicyDeeplinkAction("car-1", ownerId = "gone", startDate = startDay, timePeriod = 12))
        // The flow stays on the summary; only the error sheet's text tells that the owner failed
        // to load.
        waitUntil("the error sheet on the summary") { rca.destination() == R.id.rcaFragment && rca.shows("Person not found") }
        // Fails if any dialog still showing contains the progress animation view.
        assertTrue("the loader is still shown",
            ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(UiR.id.progress_dialog_animation_view) != null })
    }

    @Test
    fun periodChosenOnItsScreenShowsOnTheSummary() {
        val rca = openSummary()
        rca.tap(R.id.periodDetails)
        waitUntil("the period screen") { rca.destination() == R.id.periodDetailsFragment }
        // The second radio option is the one the final check expects as six months.
        rca.view<RadioGroup>(R.id.periodLengthRadioGroup).getChildAt(1).performClick()
        // The start date from the date field's calendar: the day after tomorrow.
        rca.view<View>(R.id.datePicker).findViewById<View>(UiR.id.inputHint).performClick()
        // The same two-day lead as startDay, in the local calendar.
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // Calendar.MONTH is zero-based, as updateDate expects, so it is passed through
            // unchanged.
            updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Lets the date listener's update land before select is tapped.
        ShadowLooper.idleMainLooper()
        rca.tap(R.id.selectDateBtn)
        // The picker keeps the day as its midnight GMT.
        val midnight = Calendar.getInstance(TimeZone.getTimeZone("gmt")).apply {
            // clear() zeroes the time fields, so the set date is that day's midnight in GMT.
            clear(); set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
        }
        // Formats that instant in the default zone and locale, producing the text the summary must
        // contain.
        val day = SimpleDateFormat("dd MMM yyyy").format(midnight.time)
        waitUntil("the summary with six months from that day") { rca.destination() == R.id.rcaFragment && rca.shows("$day, 6 months") }
    }

    @Test
    fun emailIsCheckedWithItsCodeBeforeTheOffers() {
        val rca = openSummary()
        rca.tap(R.id.showOffersBtn)
        // No profile e-mail is set in this test, so the e-mail screen is shown before the offers.
        waitUntil("the e-mail screen") { rca.destination() == R.id.emailInputFragment }
        rca.view<PagoEditText>(R.id.emailField).applyOnEditText { setText("ion@mail.example") }
        rca.tap(R.id.emailInputCheckbox)
        rca.tap(R.id.continueBtn)
        waitUntil("the code screen") { rca.destination() == R.id.validateEmailFragment }
        // The app's backend mailed the code to that address (the app's EmailValidationHandler).
        val sent = Backend.store.table("pago_email_codes").values.single()
        assertEquals("ion@mail.example", sent["email"].asString)
        // Types a code, waits until the validate button enables, then taps it.
        fun validate(code: String) {
            rca.view<PagoEditText>(R.id.validationCodeField).applyOnEditText { setText(code) }
            waitUntil("the six digits typed") { rca.view<View>(R.id.validateBtn).isEnabled }
            rca.tap(R.id.validateBtn)
        }
        // A wrong code keeps the user on the code screen, told so.
        validate(if (sent["code"].asString == "100000") "100001" else "100000")
        waitUntil("the wrong code's error") { rca.shows(rca.getString(R.string.pago_email_validation_code_error)) }
        assertTrue("confirmed before a right code", !rca.shows(rca.getString(R.string.pago_email_validation_success)))
        // A wrong code must not move the flow off the code screen.
        assertEquals(R.id.validateEmailFragment, rca.destination())
        validate(sent["code"].asString)
        // Treats a JSON null the same as a missing e-mail until the address is saved.
        waitUntil("the saved address") { RcaTestFlow.data.profile["email"]?.takeUnless { it.isJsonNull }?.asString == "ion@mail.example" }
        waitUntil("the information note") { rca.destination() == R.id.termsConditionsFragment }
    }

    @Test
    fun earlierOfferRequestsAreListedAndReopened() {
        val rca = openOffers()
        shadowOf(rca).clickMenuItem(R.id.savedOffers)
        // The saved-offers screen opens behind an intro dialog that must be confirmed first.
        rca.confirmIntro(rca.getString(R.string.pago_rca_offers_history_intro_title))
        waitUntil("the request in the calendar") { rca.destination() == R.id.savedOffersCalendarFragment && rca.shows("12") }
        // Tapping the request's entry reopens the offers fetched earlier.
        rca.tap(R.id.containerView)
        waitUntil("its offers") { rca.destination() == R.id.rcaOffersListFragment && rca.shows("Asigurator Alpha") }
    }

    @Test
    fun policyIssuedThroughTheFlowOpensAsPdf() {
        // 24 × 3,600,000 = 86,400,000 ms in a day.
        val day = 24 * 3_600_000L
        // The policy must be added before openSummary loads the car; it started 30 days ago and
        // ends in 300, and is marked as issued through the flow.
        RcaTestFlow.data.cars["car-1"]!!.getAsJsonArray("rcas").add(JsonObject().apply {
            addProperty("uuid", "policy-1"); addProperty("carId", "car-1"); addProperty("issuedPago", true); addProperty("editable", false)
            addProperty("startDate", System.currentTimeMillis() - 30 * day); addProperty("endDate", System.currentTimeMillis() + 300 * day)
        })
        val rca = openSummary()
        waitUntil("the PDF button") { rca.shows(rca.getString(R.string.pago_rca_policy_PDF)) }
        rca.tap(R.id.policyStateBtn)
        waitUntil("the PDF handed to a viewer") { shadowOf(rca).peekNextStartedActivity() != null }
        // The PDF goes through a chooser, so the viewer intent is read from its EXTRA_INTENT.
        val view = shadowOf(rca).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", view.type)
        assertEquals("com.talnetix.amparcat.provider", view.data!!.authority)
        // Exactly one file under files or cache may carry the URI's last segment as its name.
        val saved = RcaTestFlow.app.filesDir.walk().plus(RcaTestFlow.app.cacheDir.walk()).single { it.name == view.data!!.lastPathSegment }
        // ISO-8859-1 maps every byte to a character, so binary content reads without errors before
        // the PDF header check.
        assertTrue(saved.readText(Charsets.ISO_8859_1).startsWith("%PDF"))
    }
}
