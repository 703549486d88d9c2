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
import com.talnetix.amparcat.stubs.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** H5, H6 and H9: the duration and payment option, the payment summary and card page, the new user's walkthrough. */
@RunWith(AndroidJUnit4::class)
class ParkingPaymentTest {
    /** Signs in, parks at Piata Unirii from Home and returns the screen the app opened next. */
    private fun startParking(credit: Double, mode: String): Intent {
        signIn(credit = credit)
        SessionUtils.saveParkingPaymentMode(mode)
        setPosition()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = home.fragment<ParkingFragment>()!!
        waitUntil("the place bubble") { texts(fragment.placeBubble).any { it.contains("Piata Unirii") } }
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

    @Test
    fun cardPaymentOpensThePaymentPageAndUnpaidLeavesNoParking() {
        val screen = options(startParking(credit = 50.0, mode = "card"))
        screen.findViewById<RecyclerView>(R.id.prices_rv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil("the payment summary") { screen.supportFragmentManager.fragments.any { it is ParkingPaymentFragment && it.isResumed } }
        screen.findViewById<View>(R.id.payButton).performClick()

        var page: Intent? = null
        waitUntil("the card payment page") { shadowOf(screen).nextStartedActivity?.also { page = it } != null }
        assertEquals(PaymentBrowserActivityV2::class.java.name, page!!.component?.className)
        val browser = Robolectric.buildActivity(PaymentBrowserActivityV2::class.java, page).setup()
        browser.pause().stop().destroy()
        // The page answered unpaid: the order waits and no parking started.
        assertEquals("pending", Backend.store.table("card_payments").values.single().get("status").asString)
        assertTrue(parkings().isEmpty())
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
