/*
 * Tests account setting screens that are built with open and driven through their views with
 * findViewById and performClick. Results are checked in the backend store or the session with
 * waitUntil. The recovery test adds its second user with signInAnother, because signIn would reset
 * the store and lose the code sent to the first user.
 */
package com.talnetix.amparcat.ui.account

import android.view.View
import android.widget.EditText
import com.google.gson.JsonArray
import com.talnetix.amparcat.R
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.ui.account.AccountTestSupport.open
import com.talnetix.amparcat.ui.account.AccountTestSupport.signIn
import com.talnetix.amparcat.ui.account.AccountTestSupport.signInAnother
import com.talnetix.amparcat.ui.account.AccountTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Data recovery, change password, auto parking. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {

    @Test
    fun recoversAnAnonymousAccountWithTheMailedCode() {
        // Both anonymous users get the guest role in place of the default user role.
        val guest = JsonArray().apply { add("ROLE_GUEST") }
        // The first account, whose id the recovery must restore later.
        val first = signIn("email" to null, "account_type" to "anonymous", "role_list" to guest)["id"].asString
        val screen = open("dataRecovery").get()
        screen.findViewById<EditText>(R.id.email).setText("ana@example.com")
        // Sending the address makes the store record a code for it.
        screen.findViewById<View>(R.id.generateCodeButton).performClick()
        waitUntil { Backend.store.table("recovery_codes")["ana@example.com"] != null }
        val code = Backend.store.table("recovery_codes")["ana@example.com"]!!["code"].asString

        // Another device: a new anonymous user gives the address and the code.
        signInAnother("email" to null, "account_type" to "anonymous", "role_list" to guest)
        val other = open("dataRecovery").get()
        // Switches the screen to code entry before its fields are filled; the same generate button
        // then submits them.
        other.findViewById<View>(R.id.iHaveGeneratedCodeButton).performClick()
        other.findViewById<EditText>(R.id.email).setText("ana@example.com")
        other.findViewById<EditText>(R.id.recoveryCode).setText(code)
        other.findViewById<View>(R.id.generateCodeButton).performClick()
        // Recovery replaces the session's user with the first account.
        waitUntil { SessionUtils.getAppUser()?.id == first }
    }

    @Test
    fun changesThePasswordAndRefusesAWrongOne() {
        val userId = signIn()["id"].asString
        // Each call opens a fresh screen, so the second try starts from empty fields.
        fun change(old: String) = open("changePassword").get().apply {
            findViewById<EditText>(R.id.oldPassword).setText(old)
            findViewById<EditText>(R.id.newPassword).setText("newpass")
            findViewById<EditText>(R.id.confirmNewPassword).setText("newpass")
            findViewById<View>(R.id.changePasswordButton).performClick()
        }
        change("wrong")
        waitUntil { ShadowToast.getTextOfLatestToast() == "The current password is wrong" }
        // After the refusal, the stored password is still the one signInAnother seeded.
        assertEquals("secret1", Backend.store.users[userId]!!["password"].asString)
        change("secret1")
        // The right old password makes the store take the new one.
        waitUntil { Backend.store.users[userId]!!["password"].asString == "newpass" }
    }

    @Test
    fun acceptsTheTermsAndTurnsAutoParkingOn() {
        val userId = signIn()["id"].asString
        val screen = open("autoParking").get()
        // Terms must be accepted before continue moves on.
        screen.findViewById<View>(R.id.acceptCTV).performClick()
        screen.findViewById<View>(R.id.continueButton).performClick()
        // The expire option appears only after the screen has moved on, so the test waits for it
        // to be shown.
        waitUntil { screen.findViewById<View?>(R.id.fl_ctv_expire_option)?.isShown == true }
        screen.findViewById<View>(R.id.fl_ctv_expire_option).performClick()
        waitUntil { Backend.store.users[userId]!!["auto_parking"]?.asBoolean == true }
        // Turning auto parking on also records agreement to its terms.
        assertEquals(true, Backend.store.users[userId]!!["agree_auto_parking"].asBoolean)
    }
}
