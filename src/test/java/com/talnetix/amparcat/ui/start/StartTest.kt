package com.talnetix.amparcat.ui.start

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.roughike.bottombar.BottomBar
import com.talnetix.amparcat.AppDriver
import com.talnetix.amparcat.R
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.ui.auth.AcceptTermsAuthActivity
import com.talnetix.amparcat.ui.auth.EnableNotificationsFirstTimePromptActivity
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.ui.auth.EnableNotificationsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import android.os.Looper
import android.webkit.WebView
import com.talnetix.amparcat.ui.credits.CreditsTestSupport
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Runs the looper, starting the activities the app asks for, until [condition] holds. */
internal fun AppDriver.settleUntil(what: String, timeoutMs: Long = 20000, condition: () -> Boolean) =
        waitUntil(what, timeoutMs) { settle(300); condition() }

/** The first start: the notification prompt (Later), terms and age, anonymous login, until Home is started. */
internal fun firstRun(driver: AppDriver) {
    driver.launch()
    assertTrue(driver.current is EnableNotificationsFirstTimePromptActivity)
    driver.tap("laterButton")
    driver.settle()
    assertTrue(driver.current is AcceptTermsAuthActivity)
    // Agree stays disabled until the boxes are ticked: a finger's tap does nothing there.
    assertFalse(driver.tap("agreeButton"))
    assertTrue(driver.current is AcceptTermsAuthActivity && !driver.current.isFinishing)
    listOf("termsCheckbox", "privacyCheckbox", "ageCheckbox", "readGDPRCheckbox", "agreeButton").forEach {
        driver.tap(it)
        driver.settle()
    }
    driver.waitUntil("Home") { "HomeActivity" in driver.started }
    driver.settle()
}

/** Leaves the screens of Home's post-login chain (car number, phone number) without an answer, back to Home. */
internal fun leaveToHome(driver: AppDriver) {
    repeat(4) {
        if (driver.current is HomeActivity) return
        driver.current.finish()
        driver.settle()
    }
}

/** First start (prompt, terms and age, anonymous login, Home with four tabs) and a later start; the new content once; the prompt again after 30 days. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstStartAcceptsTermsLogsInAnonymouslyAndShowsHomeWithFourTabs() {
        AppDriver.freshBackend()
        val driver = AppDriver()
        firstRun(driver)
        assertEquals(listOf("SplashScreenActivity", "EnableNotificationsFirstTimePromptActivity", "AcceptTermsAuthActivity",
                "AnonymousLoginActivity", "HomeActivity"), driver.started.take(5))
        // Home's post-login chain asks once for a car number.
        assertEquals("CarNumbersActivity", driver.started.getOrNull(5))
        val guest = Backend.store.users.values.single()
        assertEquals("ROLE_GUEST", guest.getAsJsonArray("role_list")[0].asString)
        assertEquals(guest.get("id").asString, Backend.store.sessions[SessionUtils.getAccessToken()])
        assertTrue(SessionUtils.getAppUser()!!.isAnonymous)
        // The car number screen's answer goes back to Home, whose chain goes on (the phone number) until left.
        leaveToHome(driver)
        assertTrue(driver.current is HomeActivity)
        assertEquals(4, driver.current.findViewById<BottomBar>(R.id.ah_bb).tabCount)
    }

    @Test
    fun laterStartGoesStraightToHome() {
        AppDriver.freshBackend()
        firstRun(AppDriver())
        val again = AppDriver()
        again.launch()
        again.waitUntil("Home") { "HomeActivity" in again.started }
        assertEquals("SplashScreenActivity", again.started.first())
        assertTrue(again.started.none { it == "AcceptTermsAuthActivity" || it == "AnonymousLoginActivity" })
    }

    @Test
    fun newContentShowsOnceOnHome() {
        CreditsTestSupport.signIn() // a user with a car and a phone number: Home's chain asks for neither
        fun shown() = ShadowDialog.getShownDialogs().count { d ->
            d.window?.decorView?.let { root -> CreditsTestSupport.views(root).any { it is WebView && it.url?.endsWith("pages/new_content_nc1") == true } } == true
        }
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        CreditsTestSupport.waitUntil("the new content") { shown() == 1 }
        ShadowDialog.getLatestDialog().dismiss()
        CreditsTestSupport.waitUntil("the new content's events") { Backend.store.table("new_content_events").size == 2 }
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10) }
        assertEquals(1, shown())
    }

    @Test
    fun notificationPromptComesBackAfterThirtyDays() {
        AppDriver.freshBackend()
        firstRun(AppDriver())
        // Notifications left off ("Later"), last asked 31 days ago.
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("ENABLE_NOTIFICATIONS", Context.MODE_PRIVATE)
        prefs.edit().putLong("ASK_TIMESTAMP", System.currentTimeMillis() - 31L * 24 * 3600 * 1000).commit()
        val again = AppDriver()
        again.launch()
        assertTrue(again.current is EnableNotificationsActivity)
        // Activate, or Open settings while notifications are off on the device.
        assertTrue(again.texts().contains("Later") && again.texts().any { it == "Activate" || it == "Open settings" })
        again.tap("laterButton")
        again.settleUntil("Home") { "HomeActivity" in again.started }
        assertTrue(System.currentTimeMillis() - prefs.getLong("ASK_TIMESTAMP", 0) < 60000)
    }
}
