/*
 * Drives login and registration through AppDriver, which starts activities, types into and taps
 * views by id or text, and records the names of started activities in order. Each test starts from
 * a fresh stub backend. It then asserts on the backend's users and sessions and on the access
 * token the session holds. homeAfterLogin reads the started-activity record, so a flow counts as
 * done only once Home has started after the login screen.
 */
package com.talnetix.amparcat.ui.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.gson.JsonObject
import com.talnetix.amparcat.AppDriver
import com.talnetix.amparcat.R
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.stubs.backend.CoreRoutes
import com.talnetix.amparcat.ui.start.StartScreenActivity
import com.talnetix.amparcat.ui.start.firstRun
import com.talnetix.amparcat.ui.start.leaveToHome
import com.talnetix.amparcat.ui.start.settleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The login entry from Home, register, log in, wrong password, Google and Facebook sign-in (the test
 * answers for the provider's screen), logout.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Finds the one backend user with this email, skipping users whose email is JSON null or
     * absent; single fails on none or on several.
     */
    private fun user(email: String): JsonObject =
            Backend.store.users.values.single { it.get("email")?.takeIf { e -> !e.isJsonNull }?.asString == email }

    /**
     * The confirm field exists only on the register form, so it is typed only when registering;
     * the same button then logs in or registers.
     */
    private fun fill(driver: AppDriver, email: String, password: String, register: Boolean) {
        driver.type("al_edatv_email", email)
        driver.type("al_et_password", password)
        if (register) driver.type("al_et_confirm_password", password)
        driver.tap("al_btn_login")
    }

    /** Home was started again after the login screen. */
    private fun homeAfterLogin(driver: AppDriver) =
            driver.started.lastIndexOf("HomeActivity") > driver.started.lastIndexOf("LoginActivity")

    /**
     * Starts the login screen with is_login set to true; the register path opens it with false.
     */
    private fun loginScreen(driver: AppDriver): Activity {
        driver.start(Intent(driver.app, LoginActivity::class.java).putExtra("is_login", true))
        driver.settle()
        return driver.current
    }

    @Test
    fun guestRegistersFromHomeLogsOutAndLogsInAgain() {
        AppDriver.freshBackend()
        val driver = AppDriver()
        firstRun(driver)
        leaveToHome(driver)
        // After the first run the backend holds one user, the guest, and single fails otherwise.
        val guestId = Backend.store.users.values.single().get("id").asString
        // Home's anonymous box: its icon explains the guest account and offers the login.
        driver.current.findViewById<View>(R.id.anonInfoBox).findViewById<View>(R.id.infoIcon).performClick()
        // Taps the entry by its visible text.
        driver.tap("Login now")
        driver.settleUntil("the tutorial") { driver.current is StartScreenActivity }
        driver.tap("ah_register_btn")
        driver.settleUntil("the register form") { driver.current is LoginActivity }
        // A missing extra would read as true here, so this checks that the register path passed
        // false.
        assertFalse(driver.current.intent.getBooleanExtra("is_login", true))
        fill(driver, "ana@example.com", "secret123", register = true)
        driver.settleUntil("Home after register") { homeAfterLogin(driver) }
        // The guest's account became the registered one.
        assertEquals(guestId, user("ana@example.com").get("id").asString)
        // The session token maps to the guest's id in the backend, so the app is signed in to that
        // same account.
        assertEquals(guestId, Backend.store.sessions[SessionUtils.getAccessToken()])

        // Logout must clear the stored access token.
        SessionUtils.logout(driver.app)
        driver.settle()
        assertNull(SessionUtils.getAccessToken())

        loginScreen(driver)
        fill(driver, "ana@example.com", "secret123", register = false)
        driver.settleUntil("Home after login") { homeAfterLogin(driver) }
        // Logging in again with the same credentials opens a session for the guest's id.
        assertEquals(guestId, Backend.store.sessions[SessionUtils.getAccessToken()])
    }

    @Test
    fun wrongPasswordShowsTheError() {
        AppDriver.freshBackend()
        // The user is created directly in the backend with a known password, so the test can enter
        // a different one.
        CoreRoutes.newUser("bob@example.com", "email").addProperty("password", "secret123")
        val driver = AppDriver()
        loginScreen(driver)
        // The terms line's parts keep the spaces between them.
        assertTrue(driver.texts().contains("By continuing you accept the Terms and conditions and the Privacy policy"))
        fill(driver, "bob@example.com", "wrong-pass", register = false)
        // The error appears as a toast, and the test polls until its text matches.
        driver.settleUntil("the error") { ShadowToast.getTextOfLatestToast() == "Wrong e-mail or password" }
        assertTrue(driver.current is LoginActivity)
        // No session was created.
        assertNull(SessionUtils.getAccessToken())
    }

    @Test
    fun googleSignIn() {
        AppDriver.freshBackend()
        val driver = AppDriver()
        val login = loginScreen(driver)
        // The button is hidden on this host (no Google Play services), where a finger cannot press it; its action is pressed here.
        login.findViewById<View>(R.id.al_btn_google_login).performClick()
        // The click starts the Google sign-in screen; the test reads its intent from the shadow
        // application instead of running it.
        val asked = shadowOf(driver.app).nextStartedActivity
        assertTrue(asked.component!!.className.endsWith("SignInHubActivity"))
        // The account chooser answers with the chosen account and its ID token.
        val account = GoogleSignInAccount.zab("""{"id":"g-1","tokenId":"google:gia@example.com","email":"gia@example.com",
            "expirationTime":"${System.currentTimeMillis() / 1000 + 3600}","grantedScopes":[],"obfuscatedIdentifier":"g-1"}""")
        // The account is built by zab from JSON, with an expiration time of the current seconds
        // plus 3600, one hour ahead. It is handed to the login screen as the chooser's OK result
        // for the intent it started.
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        driver.settleUntil("Home after Google") { homeAfterLogin(driver) }
        assertEquals(user("gia@example.com").get("id").asString, Backend.store.sessions[SessionUtils.getAccessToken()])
        // The account made for this sign-in is recorded with the google account type.
        assertEquals("google", user("gia@example.com").get("account_type").asString)
    }

    @Test
    fun facebookSignIn() {
        AppDriver.freshBackend()
        val driver = AppDriver()
        // runCatching lets the test go on if any of these SDK calls throws on this host.
        @Suppress("DEPRECATION")
        runCatching { FacebookSdk.setApplicationId("0"); FacebookSdk.setClientToken("0"); FacebookSdk.sdkInitialize(driver.app) }
        loginScreen(driver)
        driver.tap("al_btn_facebook_login")
        driver.settle()
        // Facebook's login screen answers with an access token for the request it was given.
        driver.signIn("fay@example.com")
        driver.settleUntil("Home after Facebook") { homeAfterLogin(driver) }
        // The session belongs to the account made for that email.
        assertEquals(user("fay@example.com").get("id").asString, Backend.store.sessions[SessionUtils.getAccessToken()])
    }
}
