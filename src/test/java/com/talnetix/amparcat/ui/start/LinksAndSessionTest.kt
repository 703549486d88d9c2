/*
 * Robolectric tests of start-up paths: forced password renewal, a deep link, a session ended by
 * the server, a tapped push message, the parking reminder and two promo codes. signedIn prepares a
 * fresh backend user, an open session and the shared preferences a previous start would leave.
 * AppDriver then launches the app and settles the looper, starting requested activities, until a
 * condition on the current screen or Backend.store holds. Tests assert on the activity start
 * order, the session token and the user's JSON in the store.
 */
package com.talnetix.amparcat.ui.start

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.onesignal.notifications.activities.NotificationOpenedActivityHMS
import com.talnetix.amparcat.AppDriver
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.stubs.backend.CoreRoutes
import com.talnetix.amparcat.ui.auth.AcceptTermsAuthActivity
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.utils.AlarmReceiver
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.model.events.PhoneNumberAddedEvent
import com.talnetix.amparcat.utils.DynamicLinksHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Forced password renewal at start, a link into the app, a session the server ended, a push message
 * opening its screen, the parking reminder, a promo code applied on Home, a phone promo link's once a phone number is added.
 */
@RunWith(RobolectricTestRunner::class)
class LinksAndSessionTest {

    /** A signed-in registered user, terms accepted, as after an earlier start (notifications, car and phone asked). */
    private fun signedIn(driver: AppDriver, renewChecked: Boolean = true): String {
        // Resets the backend, so each test starts with only this user and session.
        AppDriver.freshBackend()
        val user = CoreRoutes.newUser("eva@example.com", "email").apply { addProperty("password", "secret123") }
        // The returned token maps to the user's id in Backend.store.sessions, which later
        // assertions read.
        val token = Backend.store.openSession(user.get("id").asString)
        SessionUtils.saveAccessToken(token)
        // Returns an editor on the named preferences; each chain below ends with commit().
        fun prefs(name: String) = driver.app.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
        prefs("AcceptTermsAuthActivity").putBoolean("AcceptTermsAuth", true).putBoolean("AgeConfirmed", true).commit()
        // A timestamp of now keeps the notification prompt from showing again at launch.
        prefs("ENABLE_NOTIFICATIONS").putLong("ASK_TIMESTAMP", System.currentTimeMillis()).commit()
        prefs("HomeActivityFlowHelper").putBoolean("HomeActivityFlowHelper.HAS_ASKED_CAR_NUMBER", true)
                .putBoolean("HomeActivityFlowHelper.HAS_ASKED_PHONE_NUMBER", true).commit()
        // Storing the token as already checked skips the renewal check; false leaves the check to
        // run at launch.
        if (renewChecked) prefs("SessionRenewUtils").putString("checkedToken", token).commit()
        return user.get("id").asString
    }

    private fun home(driver: AppDriver) {
        driver.launch()
        // Settles until Home is the current activity, so later steps run on Home.
        driver.settleUntil("Home") { driver.current is HomeActivity }
    }

    @Test
    fun forcedRenewalAsksForANewPasswordThenGoesHome() {
        val driver = AppDriver()
        val id = signedIn(driver, renewChecked = false)
        Backend.store.users[id]!!.addProperty("needs_new_password", true)
        val oldToken = SessionUtils.getAccessToken()
        driver.launch()
        // Waits for UserListActivity with a showing dialog, the renewal form, before typing.
        driver.settleUntil("renewal dialog") { driver.current is UserListActivity && ShadowDialog.getLatestDialog()?.isShowing == true }
        driver.type("password", "newSecret1")
        driver.type("password_confirm", "newSecret1")
        driver.tap("sendButton")
        driver.settleUntil("Home") { driver.current is HomeActivity }
        // Renewal issues a new token, which must map to the same user and leave needs_new_password
        // false.
        assertNotEquals(oldToken, SessionUtils.getAccessToken())
        assertEquals(id, Backend.store.sessions[SessionUtils.getAccessToken()])
        assertEquals(false, Backend.store.users[id]!!.get("needs_new_password").asBoolean)
    }

    @Test
    fun parkingLinkOpensHome() {
        val driver = AppDriver()
        signedIn(driver)
        // The link is sent to RedirectionActivity, which must hand over to Home as the next start.
        driver.start(Intent(Intent.ACTION_VIEW, Uri.parse("amparcat://parking/success")).setClass(driver.app, RedirectionActivity::class.java))
        driver.settleUntil("Home") { driver.current is HomeActivity }
        assertEquals(listOf("RedirectionActivity", "HomeActivity"), driver.started.take(2))
    }

    @Test
    fun sessionEndedByTheServerLeadsBackToTheTerms() {
        val driver = AppDriver()
        signedIn(driver)
        // Clearing every server session makes the saved token unknown to the backend.
        Backend.store.sessions.clear()
        driver.launch()
        driver.settleUntil("the terms") { driver.current is AcceptTermsAuthActivity }
        // Home is reached first; the rejected token then leads back to the terms and is removed.
        assertTrue(driver.started.contains("HomeActivity"))
        assertNull(SessionUtils.getAccessToken())
    }

    @Test
    fun pushMessageOpensTheRewards() {
        val driver = AppDriver()
        signedIn(driver)
        home(driver)
        // The push service hands a tapped message to OneSignal's open activity, with OneSignal's payload.
        val payload = """{"i":"7f3e2a10-0000-4000-8000-000000000001","a":{"open_screen":"rewards_available"}}"""
        driver.start(Intent(driver.app, NotificationOpenedActivityHMS::class.java).putExtra("custom", payload))
        driver.settleUntil("the rewards") { driver.current is UserListActivity }
        // The rewards screen is the UserListActivity with fragment type "rewards".
        assertEquals("rewards", driver.current.intent.getStringExtra(UserListActivity.FRAGMENT_TYPE))
    }

    @Test
    fun parkingReminderShowsTheNotification() {
        val driver = AppDriver()
        signedIn(driver)
        home(driver)
        driver.app.sendBroadcast(Intent(driver.app, AlarmReceiver::class.java).putExtra("active_parking_address", "Str. Lunga 5")
                .putExtra("active_parking_area", "Zona A").putExtra("expired_notification", false))
        // Runs the receiver's work so the notification is posted before it is read.
        driver.settle()
        val manager = driver.app.getSystemService(NotificationManager::class.java)
        // single() asserts the reminder posted exactly one notification.
        val notification = shadowOf(manager).allNotifications.single()
        // The text joins the address and the area with a comma.
        assertEquals("Parking at Str. Lunga 5, Zona A", shadowOf(notification).contentText)
        // The user's reminder interval, 900 s.
        assertEquals("Your parking ends in 15 minutes", shadowOf(notification).contentTitle)
    }

    @Test
    fun pendingPromoIsAppliedOnHome() {
        val driver = AppDriver()
        val id = signedIn(driver)
        // The key combines "pending_promo_" with the Home screen, where the code is applied at
        // launch.
        driver.app.getSharedPreferences(DynamicLinksHandler.TAG, Context.MODE_PRIVATE).edit()
                .putString("pending_promo_${DynamicLinksHandler.Screen.Home}", "welcomepromo").commit()
        driver.launch()
        // The promo code gives 10 credits, read back from the user's stored JSON.
        driver.settleUntil("the promo applied") { Backend.store.users[id]!!.get("credit").asDouble == 10.0 }
        driver.settleUntil("the promo message") { driver.texts().any { it.contains("You received 10 credits") } }
    }

    @Test
    fun phonePromoLinkIsAppliedOnceAPhoneNumberIsAdded() {
        val driver = AppDriver()
        val id = signedIn(driver)
        driver.openLink("https://amparcat.example/promo/phonepromo")
        driver.settleUntil("the promo's message") { driver.texts().any { it.contains("Add your phone number to receive 5 credits") } }
        // Before a phone number is added no credit is given; a missing credit field counts as 0.
        assertEquals(0.0, Backend.store.users[id]!!.get("credit")?.asDouble ?: 0.0, 0.0)
        // The phone number screen's code was right (the backend keeps the number): it tells Home.
        Backend.store.users[id]!!.addProperty("phone_number", "+40722123456")
        // The event makes Home retry the pending phone promo.
        BusHelper.getBus().post(PhoneNumberAddedEvent())
        // With a phone number stored, the promo adds 5 credits.
        driver.settleUntil("the promo applied") { Backend.store.users[id]!!.get("credit")?.asDouble == 5.0 }
    }
}
