package com.talnetix.amparcat.ui.start

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.talnetix.amparcat.AppDriver
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.stubs.backend.CoreRoutes
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.utils.DynamicLinksHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** S8 forced password renewal at start, S9 a link into the app, S13 a promo code applied on Home. */
@RunWith(RobolectricTestRunner::class)
class LinksAndSessionTest {

    /** A signed-in registered user, terms accepted, as after an earlier start. */
    private fun signedIn(driver: AppDriver): String {
        AppDriver.freshBackend()
        val user = CoreRoutes.newUser("eva@example.com", "email").apply { addProperty("password", "secret123") }
        val token = Backend.store.openSession(user.get("id").asString)
        SessionUtils.saveAccessToken(token)
        driver.app.getSharedPreferences("AcceptTermsAuthActivity", Context.MODE_PRIVATE).edit()
                .putBoolean("AcceptTermsAuth", true).putBoolean("AgeConfirmed", true).commit()
        // Notifications were asked about at that start (the prompts wait 30 days).
        driver.app.getSharedPreferences("ENABLE_NOTIFICATIONS", Context.MODE_PRIVATE).edit()
                .putLong("ASK_TIMESTAMP", System.currentTimeMillis()).commit()
        return user.get("id").asString
    }

    @Test
    fun forcedRenewalAsksForANewPasswordThenGoesHome() {
        val driver = AppDriver()
        val id = signedIn(driver)
        Backend.store.users[id]!!.addProperty("needs_new_password", true)
        val oldToken = SessionUtils.getAccessToken()
        driver.launch()
        driver.waitUntil("renewal dialog") { driver.current is UserListActivity && ShadowDialog.getLatestDialog()?.isShowing == true }
        driver.type("password", "newSecret1")
        driver.type("password_confirm", "newSecret1")
        driver.tap("sendButton")
        driver.waitUntil("Home") { driver.current is HomeActivity }
        assertNotEquals(oldToken, SessionUtils.getAccessToken())
        assertEquals(id, Backend.store.sessions[SessionUtils.getAccessToken()])
        assertEquals(false, Backend.store.users[id]!!.get("needs_new_password").asBoolean)
    }

    @Test
    fun parkingLinkOpensHome() {
        val driver = AppDriver()
        signedIn(driver)
        driver.start(Intent(Intent.ACTION_VIEW, Uri.parse("amparcat://parking/success")).setClass(driver.app, RedirectionActivity::class.java))
        driver.waitUntil("Home") { driver.current is HomeActivity }
        assertTrue(driver.started.contains("RedirectionActivity"))
    }

    @Test
    fun pendingPromoIsAppliedOnHome() {
        val driver = AppDriver()
        val id = signedIn(driver)
        driver.app.getSharedPreferences(DynamicLinksHandler.TAG, Context.MODE_PRIVATE).edit()
                .putString("pending_promo_${DynamicLinksHandler.Screen.Home}", "welcomepromo").commit()
        driver.launch()
        driver.waitUntil("the promo applied") { Backend.store.users[id]!!.get("credit").asDouble == 10.0 }
        driver.waitUntil("the promo message") { driver.texts().any { it.contains("You received 10 credits") } }
    }
}
