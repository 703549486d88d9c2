/*
 * Fills the billing form on a signed-in account, saves it and checks the record the stub backend
 * keeps under that user. It then reads the session back from storage and checks that the reopened
 * form is filled from it.
 */
package com.talnetix.amparcat.ui.account

import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.talnetix.amparcat.R
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.ui.account.AccountTestSupport.open
import com.talnetix.amparcat.ui.account.AccountTestSupport.signIn
import com.talnetix.amparcat.ui.account.AccountTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Billing data saved, and seen again once the session is read back from storage (a restart). */
@RunWith(RobolectricTestRunner::class)
class BillingDataTest {

    @Test
    fun savesBillingDataAndShowsItAfterARestart() {
        val userId = signIn()["id"].asString
        val screen = open("billingData").get()
        screen.findViewById<EditText>(R.id.firstName).setText("Ana")
        screen.findViewById<EditText>(R.id.lastName).setText("Pop")
        screen.findViewById<EditText>(R.id.city).setText("Cluj")
        screen.findViewById<View>(R.id.saveButton).performClick()
        // Saving is asynchronous, so the test polls the session until a billing of the
        // "individual" type appears, and only then reads the backend.
        waitUntil { SessionUtils.getAppUser()?.getBilling("individual") != null }
        val stored = Backend.store.users[userId]!!.getAsJsonArray("billings")[0].asJsonObject
        // The four stored fields are joined with spaces so one assertion covers them all; the
        // customer type comes from saving and is not typed.
        assertEquals("Ana Pop Cluj individual", listOf("first_name", "last_name", "city", "customer_type").joinToString(" ") { stored[it].asString })

        // The screen opened next takes its values from this reloaded session, as it would after a
        // restart.
        SessionUtils.init(ApplicationProvider.getApplicationContext())
        val again = open("billingData").get()
        assertEquals("Ana", again.findViewById<EditText>(R.id.firstName).text.toString())
        assertEquals("Cluj", again.findViewById<EditText>(R.id.city).text.toString())
    }
}
