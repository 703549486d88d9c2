package com.talnetix.amparcat.ui.start

import com.roughike.bottombar.BottomBar
import com.talnetix.amparcat.AppDriver
import com.talnetix.amparcat.R
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.ui.auth.AcceptTermsAuthActivity
import com.talnetix.amparcat.ui.auth.EnableNotificationsFirstTimePromptActivity
import com.talnetix.amparcat.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** S1-S4, H1: first start (prompt, terms and age, anonymous login, Home with four tabs) and a later start. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun firstRun(driver: AppDriver) {
        driver.launch()
        assertTrue(driver.current is EnableNotificationsFirstTimePromptActivity)
        driver.tap("laterButton")
        driver.settle()
        assertTrue(driver.current is AcceptTermsAuthActivity)
        listOf("termsCheckbox", "privacyCheckbox", "ageCheckbox", "readGDPRCheckbox", "agreeButton").forEach {
            driver.tap(it)
            driver.settle()
        }
        driver.waitUntil("Home") { "HomeActivity" in driver.started }
        driver.settle()
    }

    @Test
    fun firstStartAcceptsTermsLogsInAnonymouslyAndShowsHomeWithFourTabs() {
        AppDriver.freshBackend()
        val driver = AppDriver()
        firstRun(driver)
        assertEquals(listOf("SplashScreenActivity", "EnableNotificationsFirstTimePromptActivity", "AcceptTermsAuthActivity",
                "AnonymousLoginActivity", "HomeActivity"), driver.started.take(5))
        // Home's post-login chain asks once for a car number (H1).
        assertEquals("CarNumbersActivity", driver.started.getOrNull(5))
        val guest = Backend.store.users.values.single()
        assertEquals("ROLE_GUEST", guest.getAsJsonArray("role_list")[0].asString)
        assertEquals(guest.get("id").asString, Backend.store.sessions[SessionUtils.getAccessToken()])
        assertTrue(SessionUtils.getAppUser()!!.isAnonymous)
        driver.current.finish()
        driver.settle()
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
}
