package com.talnetix.amparcat.ui.parking

import android.view.View
import android.widget.RatingBar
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

/** H14: the Revolut promotional page (from the wallet's Revolut entry). */
@RunWith(AndroidJUnit4::class)
class WalletFeedbackTest {
    @Test
    fun revolutPromotionalPageShowsItsBanner() {
        signIn(credit = 37.0)
        val promo = open("revolutPromotional")
        waitUntil("the Revolut banner") { texts(promo.window.decorView).any { it.contains("Revolut Pay") } }
    }
}
