package com.talnetix.amparcat.ui.credits

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.widgets.AppFormTextInput
import com.talnetix.amparcat.model.PartnerCampaign
import com.google.gson.JsonArray
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.stubs.backend.CreditsRoutes
import com.talnetix.amparcat.stubs.backend.json
import com.talnetix.amparcat.stubs.backend.ok
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextReplacement
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.click
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.shows
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.open
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.setPosition
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.signIn
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.texts
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.views
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.waitUntil
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.ui.subscription.SubscriptionListViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Rewards, vendor subscriptions, the banner bar on the parking map, partner campaign registration. */
@RunWith(AndroidJUnit4::class)
class RewardsSubscriptionsBannersTest {
    /**
     * An empty rule sets no content of its own; it reads the Compose content of the activities the
     * tests launch, dialogs included.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Runs after every test, passing or failing; see settle for why answers still in flight must
     * reach the app first.
     */
    @After
    fun settleAnswers() = CreditsTestSupport.settle(compose)

    @Before
    fun handClock() {
        // Turned off before any screen opens: with auto-advance a spinner or blinking cursor keeps
        // Compose from idling, so waitUntil and settle move the clock in 20 ms steps instead.
        compose.mainClock.autoAdvance = false
    }

    /**
     * Matches a shown view with the button id whose parent's title reads name; first throws if
     * nothing matches, so callers wait for the list before calling it, and the cast expects the
     * button to sit directly in the row.
     */
    private fun rewardButton(root: View, name: String, button: Int): View = views(root).first { v ->
        v.id == button && v.isShown && (v.parent as ViewGroup).findViewById<TextView>(R.id.title)?.text == name
    }

    @Test
    fun claimedRewardMovesToTheClaimedTabAndIsUsed() {
        val me = signIn()
        setPosition()
        val screen = open("rewards")
        waitUntil(compose, "the available rewards") { views(screen.window.decorView).any { it is TextView && it.isShown && it.text == "Free car wash" } }
        rewardButton(screen.window.decorView, "Free car wash", R.id.redeemButton).performClick()
        // The claim is stored under "<user id>:r1", so the wait ends only once the backend has
        // recorded it for this user.
        waitUntil(compose, "the claim") { Backend.store.table("user_rewards").containsKey("${me.get("id").asString}:r1") }

        screen.findViewById<View>(R.id.tab_claimed).performClick()
        // The claimed tab's rows carry a use button rather than a redeem button, found again by
        // the row's title.
        waitUntil(compose, "the claimed reward") {
            views(screen.window.decorView).any { it.id == R.id.useButton && it.isShown && (it.parent as ViewGroup).findViewById<TextView>(R.id.title)?.text == "Free car wash" }
        }
        rewardButton(screen.window.decorView, "Free car wash", R.id.useButton).performClick()
        // The !! relies on the row the claim wrote; waiting for used_at shows the use reached the
        // backend.
        waitUntil(compose, "the use") { Backend.store.table("user_rewards")["${me.get("id").asString}:r1"]!!.has("used_at") }
    }

    @Test
    fun rewardsSearchShowsOnlyTheMatchingRewards() {
        signIn()
        setPosition()
        val screen = open("rewards")
        fun names() = views(screen.window.decorView).filter { it.id == R.id.title && it.isShown }.map { (it as TextView).text.toString() }
        waitUntil(compose, "the available rewards") { names().containsAll(listOf("Free car wash", "5% off fuel")) }
        // Setting value stands in for typing; the wait then needs the other reward gone and the
        // matching one still there, so an empty list does not pass.
        views(screen.window.decorView).first { it.id == R.id.searchInput && it.isShown }.let { it as AppFormTextInput }.value = "wash"
        waitUntil(compose, "the search's rewards") { "5% off fuel" !in names() && "Free car wash" in names() }
    }

    @Test
    fun termsTabShowsTheTermsPageOverTheWholeTab() {
        signIn()
        val screen = open("rewards")
        screen.findViewById<View>(R.id.tab_terms).performClick()
        waitUntil(compose, "the terms page") { views(screen.window.decorView).any { it is WebView && it.isShown } }
        // Safe to take first here only because the wait above has seen a shown WebView.
        val web = views(screen.window.decorView).first { it is WebView && it.isShown } as WebView
        val pager = screen.findViewById<View>(R.id.viewPager)
        assertEquals("https://api.v2.rewards-app.example/pages/rewards/terms", shadowOf(web).lastLoadedUrl)
        // The host's web view keeps no frame of its own (its engine would set it): the measured size is what the layout gives it.
        assertEquals(pager.width to pager.height, web.measuredWidth to web.measuredHeight)
    }

    @Test
    fun vendorSubscriptionsOfADocumentTypeOpenTheirDetails() {
        signIn()
        val screen = open("vendorSubscriptions", mapOf("documentType" to "road_assistance"))
        // shows matches a substring in the unmerged tree, so text inside a larger card still
        // counts.
        waitUntil(compose, "the subscriptions") { shows(compose, "Road assistance 24/7") }
        assertTrue(shows(compose, "Road assistance by phone"))
        click(compose, "Road assistance 24/7")
        waitUntil(compose, "the subscription details") { shows(compose, "Towing after an accident") }
    }

    @Test
    fun vendorSubscriptionImageArrivingAfterTheListReachesTheScreen() {
        val me = signIn()
        // A media record owned by the signed-in user, under the id that the overridden definition
        // below names as its image.
        Backend.store.table("media")["m1"] = json("id" to "m1", "user_id" to me.get("id").asString)
        // Replaces the definitions route so the list holds one subscription whose image is fetched
        // after the list itself.
        Backend.get("v2/vendor/subscription-definitions") {
            ok(json("subscription_definitions" to JsonArray().apply { add(json("id" to "s1", "name" to "Road assistance 24/7", "image_id" to "m1")) }))
        }
        try {
            val model = SubscriptionListViewModel()
            // What the screen reads, told again of each change as a composition is.
            var shown: String? = null
            // snapshotFlow emits again whenever imageUrls["s1"] changes, the way a composition
            // reading it would recompose.
            val screen = MainScope().launch { snapshotFlow { model.imageUrls["s1"] }.collect { shown = it } }
            model.start("road_assistance")
            // sendApplyNotifications publishes snapshot writes made off the main thread; without
            // it the flow may not see the URL and the wait times out.
            waitUntil(compose, "the image") { Snapshot.sendApplyNotifications(); shown != null }
            // Stops the collector so it does not outlive the test.
            screen.cancel()
        } finally {
            CreditsRoutes.register(Backend) // the stand-in's own definitions again
        }
    }

    @Test
    fun parkingMapShowsTheBannersOfTheStandIn() {
        signIn()
        setPosition()
        // HomeActivity is launched directly; its banner bar is read through Compose.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil(compose, "the banner bar") { shows(compose, "Rewards for you") }
    }

    @Test
    fun parkingMapLeavesOutABannerForANewerAppVersion() {
        signIn()
        setPosition()
        // The app is 2.6.83; the banner needs 2.10.0.
        Backend.get("banners") {
            ok(json("banners" to JsonArray().apply {
                add(json("id" to "b8", "active" to true, "title" to "Only in the new app", "short_description" to "Update to see it",
                    "priority" to 20, "required_app_version" to json("android" to "2.10.0")))
                add(json("id" to "b9", "active" to true, "title" to "Welcome to the map", "short_description" to "Find a place and park",
                    "priority" to 10))
            }))
        }
        try {
            Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            // The bar shows its first banner, the one of the higher priority that the app can show.
            waitUntil(compose, "the banner bar") { shows(compose, "Welcome to the map") || shows(compose, "Only in the new app") }
            assertFalse(shows(compose, "Only in the new app"))
            assertTrue(shows(compose, "Welcome to the map"))
        } finally {
            CreditsRoutes.register(Backend) // the stand-in's own banners again
        }
    }

    @Test
    fun partnerCodeRegistersOnlyWhenValid() {
        val me = signIn()
        val screen = open("PartnerCampaignFragment", mapOf("campaign" to PartnerCampaign("c1", "Vodafone", "vodafone")))
        fun register(code: String) {
            // hasSetTextAction finds the one editable field; onNode fails if more than one node
            // matches.
            compose.onNode(hasSetTextAction()).performTextReplacement(code)
            click(compose, "Register")
        }
        // Registrations are stored under "<user id>:<campaign key>".
        val key = "${me.get("id").asString}:vodafone"
        register("WRONG")
        waitUntil(compose, "the error") { shows(compose, "The code is not valid") }
        // Checked after the error appears, so the refused code has had its answer and left no row.
        assertFalse(Backend.store.table("campaign_registrations").containsKey(key))
        // Closes the error dialog so the field and button are reachable again.
        click(compose, "OK")
        register("VDF-TEST")
        waitUntil(compose, "the registration") { Backend.store.table("campaign_registrations").containsKey(key) }
        waitUntil(compose, "the confirmation") { shows(compose, "You are registered") }
        // The stored code must be the second one entered, the first having been refused.
        assertEquals("VDF-TEST", Backend.store.table("campaign_registrations")[key]!!.get("code").asString)
    }
}
