/*
 * Exercises the account list screens under Robolectric. Each test seeds the in-memory backend with
 * signIn, opens a screen with open, and drives it through Compose semantics or plain views. It
 * then checks the effect in Backend.store or in the session that SessionUtils holds. Tests that
 * query Compose content call shown first, because the screen's first load is deferred and a
 * spinner would keep Compose from ever being idle. Every signIn resets the store, so each test
 * starts from its own seeded user.
 */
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
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.LatLng
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.account.AccountTestSupport.parkingPaidByCard
import com.talnetix.amparcat.utils.order.PlaceOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Cards, invoices, notification options, parking subscriptions, administrative messages, data policies. */
@RunWith(RobolectricTestRunner::class)
class AccountListsTest {
    /**
     * The empty rule launches no activity itself, so open or another buildActivity must run before
     * any node query.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Lets the screen's deferred first load start and answer (a loading spinner's endless animation keeps Compose
     * from being idle while it turns), then waits until [text] is shown.
     */
    private fun shown(text: String) {
        // Fifty rounds of 20 ms move the looper clock and real time on by about one second. The
        // real sleeps give the backend's threads time to answer, and nothing here waits for
        // Compose idleness.
        repeat(50) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        // A substring match, so a label that only contains text, such as a longer line holding
        // "**** 2222", also ends the wait.
        waitUntil { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun makesAnotherCardDefault() {
        // Two cards, with c1 the default. signIn returns the stored user JSON, whose "id" the
        // store assigned.
        val userId = signIn("mobil_pay_tokens" to JsonArray().apply {
            add(json("id" to "c1", "is_default" to true, "pan_masked" to "**** 1111", "system_payment" to "card"))
            add(json("id" to "c2", "is_default" to false, "pan_masked" to "**** 2222", "system_payment" to "card"))
        })["id"].asString
        open("CardsV2Fragment")
        shown("**** 2222")
        // Tapping the card that is not the default asks the server to make it the default.
        compose.onNodeWithText("**** 2222").performClick()
        // Index 1 is c2 in the seeded order, and the wait ends once the store has flipped its
        // flag.
        waitUntil { Backend.store.users[userId]!!.getAsJsonArray("mobil_pay_tokens")[1].asJsonObject["is_default"].asBoolean }
        // The session's user must follow the server's answer, so the default card is read from
        // SessionUtils, not from the screen.
        assertEquals("c2", SessionUtils.getAppUser()?.defaultCard?.id)
    }

    @Test
    fun keepsTheDefaultCardWhenTheServerRefusesAnother() {
        val userId = signIn("mobil_pay_tokens" to JsonArray().apply {
            add(json("id" to "c1", "is_default" to true, "pan_masked" to "**** 1111", "system_payment" to "card"))
            add(json("id" to "c2", "is_default" to false, "pan_masked" to "**** 2222", "system_payment" to "card"))
        })["id"].asString
        // The second card was since removed on the server (another device), so making it the default is refused.
        Backend.store.users[userId]!!.getAsJsonArray("mobil_pay_tokens").remove(1)
        // Only the store lost the card; the session saved by signIn still lists both, so the
        // screen still offers c2.
        open("CardsV2Fragment")
        shown("**** 2222")
        compose.onNodeWithText("**** 2222").performClick()
        // Polls the latest toast until the refusal text appears, which shows the server's error
        // reached the user.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Card not found" }
        // After the refusal, the session keeps c1 as the default.
        assertEquals("c1", SessionUtils.getAppUser()?.defaultCard?.id)
    }

    @Test
    fun listsTheCardAPaidPaymentSavedAndDeletesIt() {
        // signIn leaves the user with an empty card list, so any card seen later comes from the
        // payment.
        val userId = signIn()["id"].asString
        // Pays a parking on the card page and waits until the session's user has a card.
        parkingPaidByCard()
        open("CardsV2Fragment")
        shown("**** **** **** 1111")
        // The swipe reveals the row's delete action, which is then found by the app's own
        // localized string.
        compose.onNodeWithText("**** **** **** 1111").performTouchInput { swipeLeft() }
        compose.onNodeWithText(ApplicationProvider.getApplicationContext<android.content.Context>().getString(R.string.delete), ignoreCase = true)
            .performClick()
        // Both the store and the session must end up with no cards.
        waitUntil { Backend.store.users[userId]!!.getAsJsonArray("mobil_pay_tokens").size() == 0 }
        waitUntil { SessionUtils.getAppUser()?.cards.isNullOrEmpty() }
    }

    @Test
    fun listsTheInvoiceOfAPaidOrderAndOpensIt() {
        signIn()
        parkingPaidByCard()
        // single() fails the test if the payment produced no invoice or more than one.
        val invoiceUrl = Backend.store.table("invoices").values.single()["invoice_url"].asString
        // get() gives the activity, whose package manager the shadow is set up on.
        val screen = open("invoices").get()
        // A PDF viewer on the device (Robolectric has none: the app would download the file instead).
        val pdf = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(invoiceUrl), "application/pdf")
        // Only an intent that matches both the URL and the PDF type resolves to the registered
        // viewer.
        shadowOf(screen.packageManager).addResolveInfoForIntent(pdf, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.example.pdf"; name = "org.example.pdf.Viewer"
                applicationInfo = ApplicationInfo().apply { packageName = "org.example.pdf" } }
        })
        shown("AP - 00001")
        compose.onNodeWithText("AP - 00001").performClick()
        // The screen must start the view intent for exactly the invoice's URL.
        assertEquals(invoiceUrl, nextStarted(screen)?.data.toString())
    }

    @Test
    fun savesANotificationOption() {
        // The options are stored under the user's id, which is why the id is kept.
        val userId = signIn()["id"].asString
        open("notificationTimes")
        shown("E-mail")
        // Real taps, scrolled into the small test screen (the Save button's own click action is the ripple's no-op).
        compose.onNodeWithText("E-mail").performScrollTo().performClick()
        // Several nodes can read SAVE; the first one is the one tapped.
        compose.onAllNodesWithText("SAVE", ignoreCase = true)[0].performScrollTo().performClick()
        waitUntil {
            // The wait ends once the saved options hold car_email set to true.
            Backend.store.table("notification_options")[userId]?.getAsJsonArray("options")
                ?.any { it.asJsonObject["name"].asString == "car_email" && it.asJsonObject["value"].asBoolean } == true
        }
    }

    @Test
    fun buysAParkingSubscriptionThenListsAndOpensIt() {
        // 100 credits, enough for the test to pay the subscription with credit.
        signIn("credit" to 100.0)
        // Strada Horea's area sells a 30-day subscription; bought with credits through the app's order.
        val place = ApiHelper.getGson().fromJson(Backend.store.reference.getAsJsonArray("places").first { it.asJsonObject["id"].asString == "101" },
            Place::class.java)
        // Prepares the app's current order for this place, car and position before the payment
        // options are loaded.
        PlaceOrder.initWith(place, "B123ABC", null, LatLng(46.7753, 23.5862))
        // first throws if no option is both a subscription and paid by credit, so the test fails
        // there rather than later.
        PlaceOrder.loadPaymentOptions(place, "B123ABC", false) { options ->
            PlaceOrder.currentOrder.paymentOption = options.first { it.isSubscription && it.paymentType == "credit" }
            // The result callback is ignored; the wait below on the session's subscriptions
            // decides success.
            PlaceOrder.currentOrder.createParking { _, _ -> }
        }
        waitUntil { SessionUtils.getAppUser()?.subscriptions?.isNotEmpty() == true }
        val screen = open("parkingSubscriptions").get()
        // Each call finds the list again and gives it a fixed 1000 by 2000 layout, so the adapter
        // binds rows and findViewHolderForAdapterPosition can return one.
        val list = { screen.findViewById<RecyclerView>(R.id.listView).also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) } }
        waitUntil { list().adapter?.itemCount == 1 }
        // !! fails if position 0 has no bound holder even after layout.
        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The details list shows the subscription's car.
        waitUntil { screen.findViewById<RecyclerView?>(R.id.list)?.also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }?.let { "B123ABC" in texts(it) } == true }
    }

    @Test
    fun readsAnAdministrativeMessage() {
        val userId = signIn()["id"].asString
        open("AdministrativeMessages")
        // Waits for the message the store serves to this user.
        shown("Terms updated")
        compose.onNodeWithText("Terms updated").performClick()
        // The read is stored under the user id joined with 1, so the key is built here the same
        // way.
        waitUntil { Backend.store.table("administrative_reads")["$userId:1"] != null }
    }

    @Test
    fun savesTheDataPolicyChoices() {
        val userId = signIn()["id"].asString
        open("GDPRPoliciesFragment")
        shown("I agree to receive offers")
        // Taps the first toggleable node; the final check expects the marketing choice to be off
        // after this tap.
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onNodeWithText("SAVE", ignoreCase = true).performClick()
        // Until the app has the answer (Save enabled again): handled after the test, it leaves Compose never idle in the next.
        waitUntil { compose.onAllNodes(hasText("SAVE", ignoreCase = true) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        // !! fails if the save wrote no row for this user's marketing policy.
        assertEquals(false, Backend.store.table("user_policies")["$userId:marketing"]!!["is_checked"].asBoolean)
    }
}
