package com.talnetix.amparcat.ui.account

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.talnetix.amparcat.R
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.stubs.backend.json
import com.talnetix.amparcat.ui.account.AccountTestSupport.nextStarted
import com.talnetix.amparcat.ui.account.AccountTestSupport.open
import com.talnetix.amparcat.ui.account.AccountTestSupport.signIn
import com.talnetix.amparcat.ui.account.AccountTestSupport.texts
import com.talnetix.amparcat.ui.account.AccountTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A4 cards, A6 invoices, A7 notification options, A12 parking subscriptions, A14 administrative messages, A15 data policies. */
@RunWith(RobolectricTestRunner::class)
class AccountListsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Lets the screen's deferred first load start and answer (a loading spinner's endless animation keeps Compose
     * from being idle while it turns), then waits until [text] is shown.
     */
    private fun shown(text: String) {
        repeat(50) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        waitUntil { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun makesAnotherCardDefault() {
        val userId = signIn("mobil_pay_tokens" to JsonArray().apply {
            add(json("id" to "c1", "is_default" to true, "pan_masked" to "**** 1111", "system_payment" to "card"))
            add(json("id" to "c2", "is_default" to false, "pan_masked" to "**** 2222", "system_payment" to "card"))
        })["id"].asString
        open("CardsV2Fragment")
        shown("**** 2222")
        compose.onNodeWithText("**** 2222").performClick()
        waitUntil { Backend.store.users[userId]!!.getAsJsonArray("mobil_pay_tokens")[1].asJsonObject["is_default"].asBoolean }
        assertEquals("c2", SessionUtils.getAppUser()?.defaultCard?.id)
    }

    @Test
    fun listsInvoicesAndOpensOne() {
        val userId = signIn()["id"].asString
        Backend.store.table("invoices")["9"] = json("id" to "9", "user_id" to userId, "series_name" to "AP", "number" to "1001",
            "issue_date" to "2026-12-01T10:00:00+02:00", "full_amount" to 12.5, "invoice_url" to "http://127.0.0.1/invoice/9.pdf")
        val screen = open("invoices").get()
        // A PDF viewer on the device (Robolectric has none: the app would download the file instead).
        val pdf = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("http://127.0.0.1/invoice/9.pdf"), "application/pdf")
        shadowOf(screen.packageManager).addResolveInfoForIntent(pdf, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.example.pdf"; name = "org.example.pdf.Viewer"
                applicationInfo = ApplicationInfo().apply { packageName = "org.example.pdf" } }
        })
        shown("AP - 1001")
        compose.onNodeWithText("AP - 1001").performClick()
        assertEquals("http://127.0.0.1/invoice/9.pdf", nextStarted(screen)?.data.toString())
    }

    @Test
    fun savesANotificationOption() {
        val userId = signIn()["id"].asString
        open("notificationTimes")
        shown("E-mail")
        // Real taps, scrolled into the small test screen (the Save button's own click action is the ripple's no-op).
        compose.onNodeWithText("E-mail").performScrollTo().performClick()
        compose.onAllNodesWithText("SAVE", ignoreCase = true)[0].performScrollTo().performClick()
        waitUntil {
            Backend.store.table("notification_options")[userId]?.getAsJsonArray("options")
                ?.any { it.asJsonObject["name"].asString == "car_email" && it.asJsonObject["value"].asBoolean } == true
        }
    }

    @Test
    fun listsParkingSubscriptionsAndOpensOne() {
        val userId = signIn()["id"].asString
        Backend.store.table("subscriptions")["s1"] = json("id" to "s1", "user_id" to userId, "name" to "Zone 1 monthly", "car_number" to "B123ABC",
            "duration" to 2592000, "start_date" to 1765000000, "end_date" to 1767592000, "price" to 90.0, "areas" to JsonArray())
        val screen = open("parkingSubscriptions").get()
        val list = { screen.findViewById<RecyclerView>(R.id.listView).also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) } }
        waitUntil { list().adapter?.itemCount == 1 }
        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The details list shows the subscription's car.
        waitUntil { screen.findViewById<RecyclerView?>(R.id.list)?.also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }?.let { "B123ABC" in texts(it) } == true }
    }

    @Test
    fun readsAnAdministrativeMessage() {
        val userId = signIn()["id"].asString
        open("AdministrativeMessages")
        shown("Terms updated")
        compose.onNodeWithText("Terms updated").performClick()
        waitUntil { Backend.store.table("administrative_reads")["$userId:1"] != null }
    }

    @Test
    fun savesTheDataPolicyChoices() {
        val userId = signIn()["id"].asString
        open("GDPRPoliciesFragment")
        shown("I agree to receive offers")
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onNodeWithText("SAVE", ignoreCase = true).performClick()
        // Until the app has the answer (Save enabled again): handled after the test, it leaves Compose never idle in the next.
        waitUntil { compose.onAllNodes(hasText("SAVE", ignoreCase = true) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(false, Backend.store.table("user_policies")["$userId:marketing"]!!["is_checked"].asBoolean)
    }
}
