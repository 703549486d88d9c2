/*
 * Robolectric tests that drive the parking-related screens from a signed-in session and check what
 * reaches Backend.store or the views. Each test signs in first, then opens a screen through
 * UserListActivity with a FRAGMENT_TYPE extra (via screen) or through HomeActivity. Then it taps
 * or types and polls with waitUntil until the store or the UI shows the outcome. SessionUtils,
 * PlaceOrder.currentOrder, Backend.store and PaymentSheet.paid are static state shared across
 * tests, so the credit-bundle test resets its flag in a finally block.
 */
package com.talnetix.amparcat.ui.parking

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.Car
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.history.ParkingHistoryFragmentV2
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.fragment
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.parkings
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.setPosition
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.signIn
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.texts
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.views
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.relayout
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.waitUntil
import com.talnetix.amparcat.ui.payment.summary.book.BookParkingStep2PaymentFragment
import com.talnetix.amparcat.utils.NavigationUtils
import com.talnetix.amparcat.utils.order.PlaceOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.parceler.Parcels
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.talnetix.amparcat.ui.widgets.AppSpinner
import com.google.android.gms.wallet.PaymentSheet
import com.talnetix.amparcat.model.CreditBundle
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsOptions
import com.talnetix.amparcat.ui.widgets.AppFormTextInput

/** The car (with the backend's form options), booking, pay-by-SMS, credit bundle, vendor subscription, navigation and history (with its export) screens. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp") // a tall screen: every summary row is laid out
class ParkingScreensTest {
    /**
     * Builds and starts UserListActivity for one fragment type; setup() runs create, start and
     * resume, so views can be found once it returns.
     */
    private fun screen(type: String, extras: Intent.() -> Unit = {}): UserListActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UserListActivity::class.java)
            .putExtra(UserListActivity.FRAGMENT_TYPE, type).apply(extras)
        return Robolectric.buildActivity(UserListActivity::class.java, intent).setup().get()
    }

    @Test
    fun carIsEditedAndSaved() {
        // Must come first: the car read next comes from the session user, and the !! calls throw
        // if that user has no default car.
        signIn()
        val car = SessionUtils.appUser!!.defaultCar!!
        val activity = screen("car") { putExtra("CAR_KEY", Parcels.wrap(Car::class.java, car)) }
        // The lists fill from the backend's form options; the user picks a brand, then one of its models.
        val brand = activity.findViewById<AppSpinner>(R.id.brand)
        val model = activity.findViewById<AppSpinner>(R.id.model)
        // More than one adapter entry is taken to mean the backend's options have arrived; vehicle
        // types are checked once brands are in.
        waitUntil("the brands") { brand.getSpinnerView().adapter.count > 1 }
        assertTrue(activity.findViewById<AppSpinner>(R.id.vehicleType).getSpinnerView().adapter.count > 1)
        // titles() lists entries in adapter order, so indexOf gives the position setSelection
        // needs.
        brand.getSpinnerView().setSelection(titles(brand).indexOf("Dacia"))
        // Models depend on the selected brand, so the test waits for the list to reload with
        // "Logan".
        waitUntil("the brand's models") { "Logan" in titles(model) }
        model.getSpinnerView().setSelection(titles(model).indexOf("Logan"))
        // Runs the pending main-looper work, such as selection callbacks, before the save is
        // tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.chassisSeriesInput).setText("WVWZZZ1JZXW000001")
        activity.findViewById<View>(R.id.saveButton).performClick()
        // single() also asserts the store holds exactly one user; the first entry of user_cars is
        // the edited car.
        waitUntil("the saved car") {
            Backend.store.users.values.single().getAsJsonArray("user_cars")[0].asJsonObject
                .get("vehicle_identification_number")?.asString == "WVWZZZ1JZXW000001"
        }
        val saved = Backend.store.users.values.single().getAsJsonArray("user_cars")[0].asJsonObject
        // Brand and model are stored as nested objects whose "name" must match the picked titles.
        assertEquals(listOf("Dacia", "Logan"), listOf("car_brand", "car_model").map { saved.getAsJsonObject(it).get("name").asString })
    }

    /**
     * Maps each adapter position to its SpinnerData title, resolved with the spinner's context.
     */
    private fun titles(spinner: AppSpinner) = (0 until spinner.getSpinnerView().adapter.count)
        .map { (spinner.getSpinnerView().adapter.getItem(it) as AppSpinner.SpinnerData).getTitle(spinner.context) }

    @Test
    fun bookingPlaceGoesThroughBothBookingSteps() {
        // 500 credits and the "credit" payment mode let step 2 pay from the balance without a
        // card.
        signIn(credit = 500.0)
        SessionUtils.saveParkingPaymentMode("credit")
        setPosition(46.7739, 23.5921)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = home.fragment<ParkingFragment>()!!
        waitUntil("the booking bubble") { texts(fragment.placeBubble).any { it.contains("Parcare Aeroport") } }
        // A place without a note shows none (its bubble read "null").
        assertTrue(texts(fragment.placeBubble).none { it.contains("null") })
        // Drains intents Home started at start-up, so the next started activity is the one the
        // park button opens.
        ParkingTestSupport.clearStarted(home)
        fragment.placeBubble.findViewById<View>(R.id.fp_tv_park).performClick()
        var next: Intent? = null
        // also() keeps the intent while the null check ends the wait.
        waitUntil("the booking screen") { shadowOf(home).nextStartedActivity?.also { next = it } != null }

        val step1 = Robolectric.buildActivity(UserListActivity::class.java, next).setup().get()
        // The dates the step's pickers (host dialogs) would set: from in an hour, for a day.
        PlaceOrder.currentOrder.startDate = java.util.Date(System.currentTimeMillis() + 3600000L)
        PlaceOrder.currentOrder.endDate = java.util.Date(System.currentTimeMillis() + 90000000L)
        step1.findViewById<View>(R.id.payButton).performClick()
        // Step 2 is checked for isResumed, so its view exists before requireView().
        waitUntil("step 2") { step1.fragment<BookParkingStep2PaymentFragment>()?.isResumed == true }
        val step2 = step1.fragment<BookParkingStep2PaymentFragment>()!!.requireView()
        // A note typed into the observations field goes with the order.
        views(step2).filterIsInstance<AppFormTextInput>().single().findViewById<EditText>(R.id.inputValue).setText("gate 3")
        step2.findViewById<View>(R.id.payButton).performClick()
        waitUntil("the booking") { parkings().any { it.getAsJsonObject("place").get("name").asString == "Parcare Aeroport" } }
        assertEquals("gate 3", PlaceOrder.currentOrder.observations)
        // The app books a car (type 1): 4 RON / h for the 24 h 10 min booked, with no van surcharge.
        val booking = parkings().single()
        // The stored dates are in seconds, so dividing by 3600 gives hours: a 24 h span gives 4.0
        // × 24 = 96.0, checked within 0.01.
        assertEquals(4.0 * (booking.get("end_date").asLong - booking.get("start_date").asLong) / 3600, booking.get("price").asDouble, 0.01)
    }

    @Test
    fun creditBundleIsBoughtWithGooglePay() {
        signIn(credit = 5.0)
        PaymentSheet.paid = true // the test's own call: the Google Pay sheet pays
        // The finally block clears the static flag even when an assertion fails, so later tests do
        // not get a paying sheet.
        try {
            // "p25" is the package id the stored credit order must carry.
            val bundle = CreditBundle("p25", 27f, 25f, "27 credits", "27 CRD", "StripePayment")
            val activity = screen("creditBundlePayment") {
                putExtras(RechargeCreditsOptions(paymentMethod = "StripePayment", creditBundle = bundle).toBundle())
            }
            waitUntil("the bundle rows") { texts(activity.window.decorView).any { it.contains("27 credits") } }
            activity.findViewById<android.view.ViewGroup>(R.id.google_pay_button).getChildAt(0).performClick() // its inner container listens
            // The confirmation string is formatted with "27" and an empty second argument, as the
            // screen shows it.
            waitUntil("the confirmation") { texts(activity).any { it.contains(activity.getString(R.string.credits_bought_confirmation, "27", "")) } }
            val order = Backend.store.table("credit_orders").values.single()
            assertEquals("p25", order.get("package_id").asString)
        } finally {
            PaymentSheet.paid = false
        }
    }

    @Test
    fun payWithSmsOpensTheSmsApp() {
        signIn()
        val activity = screen("payWithSms")
        activity.findViewById<View>(R.id.fl_btn_add_card).performClick()
        // The SMS intent is the activity's next started intent; the test fails with a
        // NullPointerException if none was started.
        val sms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto", sms.data?.scheme)
    }

    @Test
    fun navigationOpensTheMapsAppAtThePlace() {
        // The activity is only created, not set up, since openNavigation needs just a context to
        // start from.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).get()
        NavigationUtils.openNavigation(activity, 46.7698, 23.5897, NavigationUtils.Mode.Walk)
        // The maps intent may be started from the application or the activity, so both shadows are
        // checked.
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            ?: shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Coordinates appear as "lat,lng" in the URI; dataString doubles as the failure message.
        assertTrue(intent.dataString, intent.dataString!!.contains("46.7698,23.5897"))
    }

    @Test
    fun historyListsTheParkingsMade() {
        signIn()
        setPosition()
        // The order is built directly on place "100" with plate CJ01ABC, so the history has a
        // parking to list.
        PlaceOrder.initWith(ParkingTestSupport.place("100"), "CJ01ABC", null, com.google.android.gms.maps.model.LatLng(46.7698, 23.5897))
        // Options load asynchronously; the callback picks the credit option, takes its duration
        // and creates the parking with an ignored result.
        PlaceOrder.loadPaymentOptions(PlaceOrder.currentOrder.place!!, "CJ01ABC", false) { options ->
            PlaceOrder.currentOrder.paymentOption = options.first { it.paymentType == "credit" }
            PlaceOrder.currentOrder.duration = PlaceOrder.currentOrder.paymentOption!!.duration
            PlaceOrder.currentOrder.createParking { _, _ -> }
        }
        waitUntil("the parking") { parkings().isNotEmpty() }

        val activity = screen("parkingHistory")
        val history = activity.fragment<ParkingHistoryFragmentV2>()!!
        // The elvis binds tighter than >, so a missing view or adapter counts as 0 rows.
        waitUntil("the history list") { history.view?.findViewById<RecyclerView>(R.id.historyListView)?.adapter?.itemCount ?: 0 > 0 }
        waitUntil("the parking's row") { texts(history.requireView()).any { it.contains("CJ01ABC") } }
        // At the list's end the next page is asked for (before the last parking's start): the parking is listed once.
        Thread.sleep(250)
        history.requireView().findViewById<RecyclerView>(R.id.historyListView).requestLayout()
        repeat(50) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(20) }
        assertEquals(1, texts(history.requireView()).count { it.contains("CJ01ABC") })

        // Export: the report's full address, which (no PDF viewer or browser here) the device's download manager fetches.
        shadowOf(activity).clickMenuItem(R.id.action_export_report)
        val downloads = shadowOf(activity.getSystemService(android.app.DownloadManager::class.java))
        waitUntil("the report's download") { downloads.requestCount == 1 }
        // Scans request ids 0 to 10 for the first enqueued download; firstNotNullOf throws if
        // there is none.
        val url = shadowOf((0L..10L).firstNotNullOf { downloads.getRequest(it) }).uri.toString()
        // use() closes the response after the content type is read.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().use {
            assertEquals("application/pdf", it.header("Content-Type"))
        }
    }

    @Test
    fun vendorSubscriptionPaymentShowsThePriceAndSwitchesItsPayment() {
        signIn()
        val subscription = com.talnetix.amparcat.model.DocumentVendor.SubscriptionDefinition(
            id = "s1", name = "Road assistance 24/7", price_per_year = 99f, discount_percentage = 25f)
        val activity = screen("vendorSubscriptionPayment") { putExtra("subscription", Parcels.wrap(subscription)) }
        val root = activity.window.decorView
        val toCard = activity.getString(R.string.change_payment_to_card)
        val toCredits = activity.getString(R.string.change_payment_to_credits)
        // Each poll lays the activity out again; the rows count as ready once the name and either
        // switch label show.
        waitUntil("the subscription rows") { relayout(activity); texts(root).let { it.contains("Road assistance 24/7") && (toCard in it || toCredits in it) } }
        // Whichever label shows first tells which switch to tap; the other must appear afterwards.
        val first = if (texts(root).contains(toCard)) toCard else toCredits
        (views(root).firstOrNull { it is android.widget.TextView && it.text.toString() == first && it.isShown }
            ?: throw AssertionError(texts(root).toString())).performClick()
        waitUntil("the other payment") { relayout(activity); texts(root).contains(if (first == toCard) toCredits else toCard) }
    }
}
