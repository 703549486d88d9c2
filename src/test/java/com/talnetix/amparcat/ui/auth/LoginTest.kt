package com.talnetix.amparcat.ui.auth

import android.content.Intent
import com.talnetix.amparcat.AppDriver
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** S6, S10: register with e-mail, log out, log in again; a wrong password shows the server's error. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private fun loginScreen(driver: AppDriver, isLogin: Boolean, email: String, password: String) {
        driver.start(Intent(driver.app, LoginActivity::class.java).putExtra("is_login", isLogin))
        driver.settle()
        driver.type("al_edatv_email", email)
        driver.type("al_et_password", password)
        if (!isLogin) driver.type("al_et_confirm_password", password)
        driver.tap("al_btn_login")
    }

    @Test
    fun registerLogOutAndLogInAgain() {
        AppDriver.freshBackend()
        val driver = AppDriver()
        loginScreen(driver, false, "ana@example.com", "secret123")
        driver.waitUntil("Home after register") { driver.current is HomeActivity }
        val user = Backend.store.users.values.single { it.get("email")?.takeIf { e -> !e.isJsonNull }?.asString == "ana@example.com" }
        assertEquals(user.get("id").asString, Backend.store.sessions[SessionUtils.getAccessToken()])

        SessionUtils.logout(driver.app)
        driver.settle()
        assertNull(SessionUtils.getAccessToken())

        loginScreen(driver, true, "ana@example.com", "secret123")
        driver.waitUntil("Home after login") { SessionUtils.getAccessToken() != null && driver.current is HomeActivity }
        assertEquals(user.get("id").asString, Backend.store.sessions[SessionUtils.getAccessToken()])
    }

    @Test
    fun wrongPasswordShowsTheError() {
        AppDriver.freshBackend()
        val driver = AppDriver()
        loginScreen(driver, false, "bob@example.com", "secret123")
        driver.waitUntil("Home after register") { driver.current is HomeActivity }
        SessionUtils.logout(driver.app)
        driver.settle()

        loginScreen(driver, true, "bob@example.com", "wrong-pass")
        driver.waitUntil("the error") { ShadowToast.getTextOfLatestToast() == "Wrong e-mail or password" }
        assertTrue(driver.current is LoginActivity)
        assertNull(SessionUtils.getAccessToken())
    }
}
