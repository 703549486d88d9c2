package com.talnetix.amparcat.ui.credits

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.PartnerCampaign
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.click
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.open
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.setPosition
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.signIn
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.texts
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.views
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.waitUntil
import com.talnetix.amparcat.ui.home.HomeActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** C7-C10: rewards, vendor subscriptions, the banner bar on the parking map, partner campaign registration. */
@RunWith(AndroidJUnit4::class)
class RewardsSubscriptionsBannersTest {

    private fun rewardButton(root: View, name: String, button: Int): View = views(root).first { v ->
        v.id == button && v.isShown && (v.parent as ViewGroup).findViewById<TextView>(R.id.title)?.text == name
    }

    @Test
    fun claimedRewardMovesToTheClaimedTabAndIsUsed() {
        val me = signIn()
        setPosition()
        val screen = open("rewards")
        waitUntil("the available rewards") { views(screen.window.decorView).any { it is TextView && it.isShown && it.text == "Free car wash" } }
        rewardButton(screen.window.decorView, "Free car wash", R.id.redeemButton).performClick()
        waitUntil("the claim") { Backend.store.table("user_rewards").containsKey("${me.get("id").asString}:r1") }

        screen.findViewById<View>(R.id.tab_claimed).performClick()
        waitUntil("the claimed reward") {
            views(screen.window.decorView).any { it.id == R.id.useButton && it.isShown && (it.parent as ViewGroup).findViewById<TextView>(R.id.title)?.text == "Free car wash" }
        }
        rewardButton(screen.window.decorView, "Free car wash", R.id.useButton).performClick()
        waitUntil("the use") { Backend.store.table("user_rewards")["${me.get("id").asString}:r1"]!!.has("used_at") }
    }

    @Test
    fun vendorSubscriptionsOfADocumentTypeOpenTheirDetails() {
        signIn()
        val screen = open("vendorSubscriptions", mapOf("documentType" to "road_assistance"))
        waitUntil("the subscriptions") { texts(screen).any { it == "Road assistance 24/7" } }
        assertTrue(texts(screen).any { it == "Road assistance by phone" })
        click(screen, "Road assistance 24/7")
        waitUntil("the subscription details") { texts(screen).any { it.contains("Towing after an accident") } }
    }

    @Test
    fun parkingMapShowsTheBannersOfTheStandIn() {
        signIn()
        setPosition()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil("the banner bar") { texts(home).any { it == "Rewards for you" } }
    }

    @Test
    fun partnerCodeRegistersOnlyWhenValid() {
        val me = signIn()
        val screen = open("PartnerCampaignFragment", mapOf("campaign" to PartnerCampaign("c1", "Vodafone", "vodafone")))
        fun register(code: String) {
            val field = CreditsTestSupport.nodes(screen.window.decorView).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))
            waitUntil("the code") { texts(screen).any { it == code } }
            click(screen, "Register")
        }
        val key = "${me.get("id").asString}:vodafone"
        register("WRONG")
        waitUntil("the error") { texts(screen).any { it == "The code is not valid" } }
        assertFalse(Backend.store.table("campaign_registrations").containsKey(key))
        click(screen, "OK")
        register("VDF-TEST")
        waitUntil("the registration") { Backend.store.table("campaign_registrations").containsKey(key) }
        waitUntil("the confirmation") { texts(screen).any { it == "You are registered" } }
        assertEquals("VDF-TEST", Backend.store.table("campaign_registrations")[key]!!.get("code").asString)
    }
}
