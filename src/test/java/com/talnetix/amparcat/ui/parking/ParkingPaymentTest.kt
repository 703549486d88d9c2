package com.talnetix.amparcat.ui.parking

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talnetix.amparcat.R
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.fragment
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.parkings
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.setPosition
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.signIn
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.texts
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.waitUntil
import com.talnetix.amparcat.ui.payment.PaymentBrowserActivityV2
import com.talnetix.amparcat.ui.payment.summary.parking.ParkingPaymentFragment
import com.talnetix.amparcat.ui.payment.walktrough.PaymentWalkthroughV2Fragment
import com.talnetix.amparcat.stubs.backend.AccountRoutes
import com.talnetix.amparcat.stubs.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Activity
import com.brivabex.revolutpay.revolutpay.RevolutPayStandIn
import com.google.android.gms.wallet.PaymentSheet
import com.talnetix.amparcat.ui.credits.CreditsTestSupport
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog

/** The duration and payment option, the payment summary and its payments (card page, Revolut, Google Pay, SMS), the fleet choice, the new user's walkthrough. */
@RunWith(AndroidJUnit4::class)
class ParkingPaymentTest {
    /** Signs in, parks at the place at [lat], [lng] (Piata Unirii) from Home and returns the screen the app opened next. */
    private fun startParking(credit: Double, mode: String, place: String = "Piata Unirii", lat: Double = 46.7698, lng: Double = 23.5897,
                             car: String? = null): Intent {
        signIn(credit = credit)
        car?.let { number -> addDefaultCar(number) }
        SessionUtils.saveParkingPaymentMode(mode)
        setPosition(lat, lng)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = home.fragment<ParkingFragment>()!!
        waitUntil("the place bubble") { texts(fragment.placeBubble).any { it.contains(place) } }
        ParkingTestSupport.clearStarted(home)
        fragment.placeBubble.findViewById<View>(R.id.fp_tv_park).performClick()
        var next: Intent? = null
        waitUntil("the next screen") { shadowOf(home).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun options(intent: Intent): UserListActivity {
        val screen = Robolectric.buildActivity(UserListActivity::class.java, intent).setup().get()
        waitUntil("the payment options") { screen.findViewById<RecyclerView>(R.id.prices_rv)?.adapter?.itemCount ?: 0 > 0 }
        return screen
    }

    @Test
    fun paymentOptionsListThePlaceDurationsForTheMode() {
        val screen = options(startParking(credit = 50.0, mode = "credit"))
        // 30, 60 and 120 minutes in credits (4 CRD / h): 2, 4 and 8 CRD.
        assertEquals(3, screen.findViewById<RecyclerView>(R.id.prices_rv).adapter!!.itemCount)
    }

    /** Picks the list's first option and opens the payment summary. */
    private fun summary(screen: UserListActivity) {
        screen.findViewById<RecyclerView>(R.id.prices_rv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil("the payment summary") { screen.supportFragmentManager.fragments.any { it is ParkingPaymentFragment && it.isResumed } }
    }

    /** The answer that gives the app its new parking has landed (late, it would reach the class's next test). */
    private fun appHoldsTheParking() = waitUntil("the app's parking") { SessionUtils.getParking().activeParking != null }

    /** The user adds the car (the car-number step's call) and makes it the default. */
    private fun addDefaultCar(number: String) {
        SessionUtils.addCarNumber(number, null)
        waitUntil("the added car") { SessionUtils.getAppUser()?.getCarWithNumber(number) != null }
        SessionUtils.setDefaultCarNumber(number, null)
        waitUntil("the default car") { SessionUtils.getAppUser()?.defaultCarNumber == number }
    }

    @Test
    fun cardPaymentWaitsUnpaidUntilThePagePaysThenParksAndSavesTheCard() {
        val screen = options(startParking(credit = 50.0, mode = "card"))
        summary(screen)
        screen.findViewById<View>(R.id.payButton).performClick()

        var page: Intent? = null
        waitUntil("the card payment page") { shadowOf(screen).nextStartedActivity?.also { page = it } != null }
        assertEquals(PaymentBrowserActivityV2::class.java.name, page!!.component?.className)
        val browser = Robolectric.buildActivity(PaymentBrowserActivityV2::class.java, page).setup()
        // The page answered unpaid: the order waits and no parking started.
        assertEquals("pending", Backend.store.table("card_payments").values.single().get("status").asString)
        assertTrue(parkings().isEmpty())

        // The test's own call pays with a new card (the summary said it will be saved); the page then returns to the app.
        val paid = ParkingTestSupport.payOnPage(page!!.getStringExtra("KEY_URL")!!)
        ParkingTestSupport.followReturn(browser.get(), paid.getAsJsonObject("data").get("return_URL").asString)
        waitUntil("the saved card") { SessionUtils.getAppUser()?.defaultCard?.panMasked == "**** **** **** 1111" }
        assertEquals("card", parkings().single().get("payment_type").asString)
        appHoldsTheParking()
        browser.pause().stop().destroy()
    }

    @Test
    fun expiredDefaultCardIsNotChargedForTheParking() {
        val intent = startParking(credit = 50.0, mode = "card")
        // The user's saved default card expired in January 2020.
        AccountRoutes.saveCard(Backend.store.users.values.single(), "4111111111111111", "01/20")
        SessionUtils.loadAppUser()
        waitUntil("the default card") { SessionUtils.getAppUser()?.defaultCard != null }
        val screen = options(intent)
        summary(screen)
        screen.findViewById<View>(R.id.payButton).performClick()
        val expired = screen.getString(R.string.your_credit_card_has_expired)
        val alert = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() }
        waitUntil("the alert or the card payment") { alert() == expired || Backend.store.table("card_payments").isNotEmpty() }
        assertTrue("card payments: " + Backend.store.table("card_payments").values, Backend.store.table("card_payments").isEmpty())
        assertEquals(expired, alert())
        assertTrue(parkings().isEmpty())
    }

    @Test
    fun revolutOrderPaidAtRevolutStartsTheParking() {
        val screen = options(startParking(credit = 50.0, mode = "revolut pay"))
        summary(screen)
        RevolutPayStandIn.paid = true // the test's own call: Revolut pays the order
        try {
            // The Revolut button's inner layout takes the tap.
            screen.findViewById<View>(R.id.revolut_pay_button).findViewById<View>(R.id.internalRevolutPay_buttonLayout).performClick()
            waitUntil("the parking") { parkings().isNotEmpty() }
            assertEquals("revolut", parkings().single().get("payment_type").asString)
            waitUntil("the payment's result") { texts(screen).contains(screen.getString(R.string.payment_completed)) }
            appHoldsTheParking()
        } finally {
            RevolutPayStandIn.paid = false
        }
    }

    @Test
    fun googlePayParksOnlyWhenTheSheetIsPaid() {
        // Google Pay through EuPlatesc (its flag is on): the GOOGLE PAY choice of the place's card options.
        val screen = options(startParking(credit = 50.0, mode = "EuPlatescPayment"))
        summary(screen)
        val button = screen.findViewById<View>(R.id.google_pay_button)
        assertTrue(texts(button).contains(screen.getString(R.string.pay_with_google_pay)))
        // The sheet closed unpaid: no parking.
        ParkingTestSupport.touch(screen, button)
        assertTrue(parkings().isEmpty())
        PaymentSheet.paid = true // the test's own call: the Google Pay sheet pays
        try {
            ParkingTestSupport.touch(screen, button)
            waitUntil("the parking") { parkings().isNotEmpty() }
            appHoldsTheParking()
        } finally {
            PaymentSheet.paid = false
        }
    }

    @Test
    fun smsPlaceOffersSmsAndTheSentSmsStartsTheParking() {
        val screen = options(startParking(credit = 50.0, mode = "sms", place = "Piata Victoriei", lat = 44.4522, lng = 26.086))
        summary(screen)
        // The pay button reads Pay (it kept Revolut's words before).
        assertEquals(listOf("Pay"), texts(screen.findViewById(R.id.payButton)))
        screen.findViewById<View>(R.id.payButton).performClick()
        var sms: Intent? = null
        waitUntil("the SMS app") { shadowOf(screen).nextStartedActivity?.also { sms = it } != null }
        assertEquals("smsto:7420", sms!!.dataString)
        assertEquals("7200 CJ01ABC", sms!!.getStringExtra("sms_body"))
        // The SMS app reports the message sent.
        shadowOf(screen).receiveResult(sms, Activity.RESULT_OK, null)
        waitUntil("the SMS parking") { parkings().isNotEmpty() }
        assertEquals("sms", parkings().single().get("payment_type").asString)
        appHoldsTheParking()
    }

    @Test
    fun fleetCarChoosesTheFleetAndParksOnItsAccount() {
        val intent = startParking(credit = 0.0, mode = "credit", car = "CJ77FLT")
        assertEquals("paymentFleet", intent.getStringExtra(UserListActivity.FRAGMENT_TYPE))
        val fleet = Robolectric.buildActivity(UserListActivity::class.java, intent).setup().get()
        // The rental fleet's own name is the service choice, beside the personal one; a tap on the name takes it.
        assertTrue(texts(fleet.findViewById(R.id.personalButton)).contains("PERSONAL INTEREST"))
        val service = fleet.findViewById<View>(R.id.serviceButton)
        assertTrue(texts(service).contains("CLUJ RENT"))
        ParkingTestSupport.touch(fleet, service.findViewById(R.id.buttonTitle))
        val screen = options(shadowOf(fleet).nextStartedActivity)
        summary(screen)
        screen.findViewById<View>(R.id.payButton).performClick()
        waitUntil("the fleet's parking") { parkings().isNotEmpty() }
        assertEquals("f1", parkings().single().get("fleet_id").asString)
        assertEquals(0.0, CreditsTestSupport.credit(Backend.store.users.values.single()), 0.001)
        appHoldsTheParking()
    }

    @Test
    fun newUserGetsThePaymentWalkthroughForThePlace() {
        val intent = startParking(credit = 0.0, mode = "credit")
        assertEquals("paymentWalkThrough", intent.getStringExtra(UserListActivity.FRAGMENT_TYPE))
        assertNotNull(intent.extras?.get("KEY_PLACE"))
        val screen = Robolectric.buildActivity(UserListActivity::class.java, intent).setup().get()
        assertTrue(screen.supportFragmentManager.fragments.any { it is PaymentWalkthroughV2Fragment })
    }
}
