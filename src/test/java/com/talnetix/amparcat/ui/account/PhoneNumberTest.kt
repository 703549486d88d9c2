/*
 * Adds a phone number through the code-verification flow against the stub backend, then removes
 * it. Each test signs in first. requestCode then drives the screen from the add button, through
 * the number form, to the code field. The backend keeps the issued code in its sms_codes table
 * under the user id, and the tests read it from there. The success path ends with a swipe to
 * delete confirmed in a dialog; the failure path enters a code that cannot match.
 */
package com.talnetix.amparcat.ui.account

import android.content.pm.Signature
import android.widget.EditText
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.talnetix.amparcat.R
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.ui.account.AccountTestSupport.open
import com.talnetix.amparcat.ui.account.AccountTestSupport.signIn
import com.talnetix.amparcat.ui.account.AccountTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A phone number added with the SMS code the backend issued, a wrong code refused, then removed. */
@RunWith(RobolectricTestRunner::class)
class PhoneNumberTest {
    /**
     * Set in setUp before every test; it keys the user's backend rows.
     */
    private lateinit var userId: String

    @Before
    fun setUp() {
        userId = signIn()["id"].asString
        // The SMS Retriever hash needs a signing certificate, as an installed app has.
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The signature is set on the package info Robolectric keeps for this app, so the app
        // reads it back through the package manager.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures = arrayOf(Signature("0102"))
    }

    private fun requestCode(number: String): android.app.Activity {
        val activity = open("phoneNumber").get()
        activity.findViewById<android.view.View>(R.id.fl_btn_add_card).performClick()
        // The number field appears only after the add tap, so the test waits for it instead of
        // looking it up at once.
        waitUntil { activity.findViewById<EditText?>(R.id.editText_carrierNumber) != null }
        activity.findViewById<EditText>(R.id.editText_carrierNumber).setText(number)
        activity.findViewById<android.view.View>(R.id.verifyButton).performClick()
        // The code field appears once the number has been submitted for verification.
        waitUntil { activity.findViewById<EditText?>(R.id.otp_view) != null }
        return activity
    }

    @Test
    fun addsTheNumberWithTheIssuedCodeThenRemovesIt() {
        val activity = requestCode("0722123456")
        val code = Backend.store.table("sms_codes")[userId]!!["code"].asString
        // Typing the code submits it with no button tap, and on success the screen finishes.
        activity.findViewById<EditText>(R.id.otp_view).setText(code)
        waitUntil { activity.isFinishing }
        // The local number 0722123456 is stored with its leading 0 replaced by +40, in both the
        // session and the backend.
        assertEquals("+40722123456", SessionUtils.getAppUser()?.phoneNumber)
        assertEquals("+40722123456", Backend.store.users[userId]!!["phone_number"].asString)

        val list = open("phoneNumber").get().findViewById<RecyclerView>(R.id.fl_list)
        // Laid out at a fixed size so the row at position 0 is bound.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // The swipe handler is the callback inside the list's ItemTouchHelper. It sits in a
        // private field, read here by reflection, so the swipe can be invoked directly without a
        // touch gesture.
        val swipe = (list.getItemDecorationAt(0) as ItemTouchHelper).let { helper ->
            ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        }
        // Swiping the first row left asks for confirmation, and the dialog's positive button
        // confirms the removal.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        waitUntil { SessionUtils.getAppUser()?.phoneNumber == null }
        // A JSON null value counts as no number here.
        assertNull(Backend.store.users[userId]!!["phone_number"].takeIf { !it.isJsonNull })
    }

    @Test
    fun refusesAWrongCode() {
        val activity = requestCode("0722123456")
        val code = Backend.store.table("sms_codes")[userId]!!["code"].asString
        // The code entered always differs from the issued one: 2222 when the issued code is 1111,
        // otherwise 1111.
        activity.findViewById<EditText>(R.id.otp_view).setText(if (code == "1111") "2222" else "1111")
        waitUntil { ShadowToast.getTextOfLatestToast() == "The code is not valid" }
        // A refused code leaves the screen open and the session without a number.
        assertEquals(false, activity.isFinishing)
        assertNull(SessionUtils.getAppUser()?.phoneNumber)
    }
}
