/*
 * Robolectric tests of feedback after a paid parking, the wallet tab's balance and the promotional
 * page. Each signs a user in with a set credit, opens Home or the promotional screen, and polls
 * with waitUntil. The feedback test parks through the place bubble and asserts on the feedback row
 * in Backend.store.
 */
package com.talnetix.amparcat.ui.parking

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.roughike.bottombar.BottomBar
import com.talnetix.amparcat.R
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.open
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.setPosition
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.texts
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.waitUntil
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.fragment
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.parkings
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Feedback after a paid parking; the wallet tab's balance and the Revolut promotional page. */
@RunWith(AndroidJUnit4::class)
class WalletFeedbackTest {
    @Test
    fun paidParkingAsksForFeedbackAndSendsTheRating() {
        // autoParking makes the park button pay with credits at once, so no payment screen comes
        // between.
        signIn(credit = 50.0, autoParking = true)
        setPosition()
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val fragment = controller.get().fragment<ParkingFragment>()!!
        waitUntil("the place bubble") { texts(fragment.placeBubble).any { it.contains("Piata Unirii") } }
        fragment.placeBubble.findViewById<View>(R.id.fp_tv_park).performClick()
        // Both the stored parking and the shown parking bubble are awaited before the activity is
        // paused.
        waitUntil("the paid parking") { parkings().isNotEmpty() && fragment.parkingBubble.isShown }

        // Pausing and resuming Home is what brings up the feedback dialog here.
        controller.pause().resume()
        // The cast fails the test if the latest dialog is not an AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals(listOf("Send", "Not now"), listOf(R.id.sendButton, R.id.notNowButton).map { dialog.findViewById<TextView>(it)!!.text.toString() })
        dialog.findViewById<RatingBar>(R.id.rating)!!.rating = 4f
        dialog.findViewById<View>(R.id.sendButton)!!.performClick()
        waitUntil("the feedback") { Backend.store.table("feedback").isNotEmpty() }
        val feedback = Backend.store.table("feedback").values.single()
        assertEquals("4", feedback.get("rating").asString)
        // The feedback row must point at the parking just made; single() also asserts there is
        // only one.
        assertEquals(parkings().single().get("id").asString, feedback.get("parking_id").asString)
    }

    @Test
    fun walletTabShowsTheBalance() {
        signIn(credit = 37.0)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Index 1 is the wallet tab; false selects it without animation.
        home.findViewById<BottomBar>(R.id.ah_bb).selectTabAtPosition(1, false)
        // The wallet tab is Compose, so its texts come from the semantics tree, with the balance
        // formatted as "37 CRD".
        waitUntil("the balance") { ParkingTestSupport.composeTexts(home.window.decorView).contains("37 CRD") }
    }

    @Test
    fun revolutPromotionalPageShowsItsBanner() {
        signIn(credit = 37.0)
        val promo = open("revolutPromotional")
        waitUntil("the Revolut banner") { texts(promo.window.decorView).any { it.contains("Revolut Pay") } }
    }
}
