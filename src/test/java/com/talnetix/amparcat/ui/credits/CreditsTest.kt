/*
 * Tests the credits screens against the stub backend. Robolectric builds the activities, and an
 * empty Compose rule gives access to their Compose content under a clock the tests move by hand.
 * Most tests seed users and rows directly in backend tables, drive a screen through the
 * CreditsTestSupport helpers and poll with waitUntil until the asynchronous answers arrive. They
 * then compare the balances that credit reads back. Flows that span screens follow each started
 * intent with launchNext. Payment pages are paid through ParkingTestSupport, and every test ends
 * by settling the answers still pending.
 */
package com.talnetix.amparcat.ui.credits

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.Gson
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.CreditTransfer
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.stubs.backend.json
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.creditPayment.CreditPaymentFragment
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.addUser
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.click
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.shows
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.credit
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.launchNext
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.open
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.signIn
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.texts
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.useSession
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.waitUntil
import com.talnetix.amparcat.ui.payment.PaymentBrowserActivityV2
import com.talnetix.amparcat.ui.parking.ParkingTestSupport
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.home.HomeActivity
import com.roughike.bottombar.BottomBar
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Credits overview, recharge, transfers, answering a request, the insufficient-credits prompt, merchant payments. */
@RunWith(AndroidJUnit4::class)
class CreditsTest {
    /**
     * The rule starts no activity itself; the tests build their own, and the rule is used for
     * their Compose content and clock.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Runs after every test to let pending backend answers finish.
     */
    @After
    fun settleAnswers() = CreditsTestSupport.settle(compose)

    @Before
    fun handClock() {
        // With auto-advance off, the Compose clock moves only when it is advanced explicitly.
        compose.mainClock.autoAdvance = false
    }

    @Test
    fun creditsScreenShowsBalanceAndTransactions() {
        val me = signIn(credit = 42.0)
        // Adds a spending row of -4 for this user straight to the transactions table before the
        // screen loads.
        Backend.store.table("transactions")["t1"] = json("id" to "t1", "user_id" to me.get("id").asString, "amount" to -4.0,
            "added_date" to "2026-12-01T10:00:00+0000", "name" to "Parking Piata Unirii")
        val screen = open("credits")
        waitUntil(compose, "the transactions") { shows(compose, "Parking Piata Unirii") }
        // The balance line shows the seeded 42 as a whole number.
        assertTrue(shows(compose, "42 available credits"))
    }

    @Test
    fun rechargeGoesThroughAccountMethodAndPackageToTheCardPageAndBackWhenPaid() {
        val me = signIn(credit = 5.0)
        val credits = open("credits")
        waitUntil(compose, "the add button") { shows(compose, "Add credits") }
        click(compose, "Add credits")
        // Tapping Add credits starts the recharge flow, and launchNext builds the activity that
        // was started.
        val flow = launchNext(credits) as UserListActivity
        waitUntil(compose, "the account choice") { shows(compose, "Parking credits") }
        click(compose, "Parking credits")
        waitUntil(compose, "the payment methods") { flow.findViewById<View>(R.id.cardButton)?.isShown == true }
        flow.findViewById<View>(R.id.cardButton).findViewById<View>(R.id.button).performClick() // its inner button takes the click
        waitUntil(compose, "the packages") { shows(compose, "27 CRD") }
        click(compose, "27 CRD")
        waitUntil(compose, "the payment summary") { flow.findViewById<View>(R.id.payButton)?.isShown == true }
        flow.findViewById<View>(R.id.payButton).performClick()
        // Paying opens the payment browser instead of completing in the app.
        val browser = shadowOf(flow).nextStartedActivity
        assertEquals(PaymentBrowserActivityV2::class.java.name, browser.component?.className)
        // The URL must buy the package chosen from the list.
        assertTrue(browser.getStringExtra("KEY_URL")!!.contains("v1/credit/buy?packageId=p25"))
        // Nothing is credited before the page is paid, so the balance is still 5.
        assertEquals(5.0, credit(me), 0.001)

        // The page (as the web view loads it) names its unpaid order; the test's own call pays it, and the paid page's
        // return brings the app back with the credits.
        val page = Robolectric.buildActivity(PaymentBrowserActivityV2::class.java, browser).setup().get()
        val url = browser.getStringExtra("KEY_URL")!!
        // Loading the URL once, as the web view would, has the backend create the unpaid order.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().close()
        // The backend holds exactly one credit order. Its id, appended to the URL path without the
        // query, gives the page that pays it.
        val paid = ParkingTestSupport.payOnPage(url.substringBefore("?") + "/" + Backend.store.table("credit_orders").keys.single())
        // Following the return address from the paid page's answer brings the app back.
        ParkingTestSupport.followReturn(page, paid.getAsJsonObject("data").get("return_URL").asString)
        // The 5 credits plus the 27 bought give 32.
        waitUntil(compose, "the app's credits") { SessionUtils.getAppUser()?.credit == 32.0 }
        // The return starts Home.
        assertEquals(HomeActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun walletRechargeShowsThePackagesAndReachesTheBundleSummary() {
        signIn(credit = 5.0)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Tab 1 of the bottom bar holds the wallet.
        home.findViewById<BottomBar>(R.id.ah_bb).selectTabAtPosition(1, false)
        waitUntil(compose, "the wallet's add button") { shows(compose, "Add credits") }
        // More than one node may carry this text, so the last of them is clicked through its click
        // action.
        compose.onAllNodesWithText("Add credits", substring = false).onLast().performSemanticsAction(SemanticsActions.OnClick)
        val flow = launchNext(home) as UserListActivity
        waitUntil(compose, "the account choice") { shows(compose, "Parking credits") }
        click(compose, "Parking credits")
        waitUntil(compose, "the payment methods") { flow.findViewById<View>(R.id.cardButton)?.isShown == true }
        // A finger on the option's words (the button beneath them takes the tap).
        ParkingTestSupport.touch(flow, flow.findViewById<View>(R.id.cardButton).findViewById(R.id.buttonTitle))
        // All three packages must be listed before one is chosen.
        waitUntil(compose, "the packages") { shows(compose, "10 CRD") && shows(compose, "27 CRD") && shows(compose, "56 CRD") }
        click(compose, "56 CRD")
        waitUntil(compose, "the payment summary") { flow.findViewById<View>(R.id.payButton)?.isShown == true }
        // The summary's button reads Pay.
        assertEquals("Pay", flow.findViewById<TextView>(R.id.payButton).text.toString())
    }

    @Test
    fun sentTransferMovesCreditsAndShowsInBothLists() {
        val me = signIn(credit = 30.0)
        val friend = addUser(credit = 1.0, phone = "0740999888", email = "friend@example.com")
        val list = open("creditsTransactions")
        list.findViewById<View>(R.id.btCreditsSend).performClick()
        // The send screen is built from the intent the list started.
        val send = launchNext(list)
        // The number is typed with spaces; the list later shows it without them.
        send.findViewById<EditText>(R.id.txPhone).setText("0740 999 888")
        send.findViewById<EditText>(R.id.txTransfRonVal).setText("12")
        send.findViewById<View>(R.id.btTransfSend).performClick()
        waitUntil(compose, "the transfer") { send.isFinishing }
        // 30 minus the 12 sent leaves 18, and the friend's 1 plus 12 gives 13.
        assertEquals(18.0, credit(me), 0.001)
        assertEquals(13.0, credit(friend), 0.001)
        waitUntil(compose, "my list") { texts(list).any { it.contains("0740999888") } }

        useSession(friend) // the friend's device
        val theirs = open("creditsTransactions")
        // Opened under the friend's session, the same screen must list the sender's number.
        waitUntil(compose, "the friend's list") { texts(theirs).any { it.contains("0740123456") } }
    }

    @Test
    fun aFullPageOfTransfersIsListedOnce() {
        val me = signIn()
        val friend = addUser(credit = 0.0, phone = "0740999888", email = "friend@example.com")
        // Fifteen approved transfers to the friend, with sums 1 to 15, are seeded before the list
        // loads.
        repeat(15) { i -> // one page of the list
            val id = Backend.store.nextId()
            Backend.store.table("transfers")[id] = json("id" to id.toInt(), "created_at" to "2026-12-01T10:00:00Z",
                "sender_id" to me.get("id").asString, "sender_email" to "me@example.com", "sender_number" to "0740123456",
                "receiver_id" to friend.get("id").asString, "receiver_email" to "friend@example.com", "receiver_number" to "0740999888",
                "status" to "APPROVED", "transfer_type" to "TRANSFER", "sum" to i + 1.0)
        }
        val list = open("creditsTransactions").findViewById<RecyclerView>(R.id.rvTransfList)
        // The wait needs both conditions: no backend call under way and at least 15 rows.
        waitUntil(compose, "the transfers") { Backend.underWay.get() == 0 && (list.adapter?.itemCount ?: 0) >= 15 }
        CreditsTestSupport.settle(compose) // every answer the screen asked for
        // There must be exactly 15 rows once all answers have settled, so the same page added
        // twice would show as more.
        assertEquals(15, list.adapter?.itemCount)
    }

    @Test
    fun acceptedRequestMovesCreditsDeclinedDoesNot() {
        val me = signIn(credit = 20.0)
        val friend = addUser(credit = 0.0, phone = "0740999888", email = "friend@example.com")
        // Seeds a pending request between the two users and returns the same transfer as the app
        // models it. The sum becomes a whole-number string: 5.0 gives "5".
        fun request(sum: Double): CreditTransfer {
            val id = Backend.store.nextId()
            Backend.store.table("transfers")[id] = json("id" to id.toInt(), "created_at" to "2026-12-01T10:00:00Z",
                "sender_id" to me.get("id").asString, "sender_email" to "me@example.com", "sender_number" to "0740123456",
                "receiver_id" to friend.get("id").asString, "receiver_email" to "friend@example.com", "receiver_number" to "0740999888",
                "status" to "PENDING", "transfer_type" to "REQUEST_TRANSFER", "sum" to sum)
            return CreditTransfer("2026-12-01T10:00:00Z", id.toInt(), "friend@example.com", "0740999888", "me@example.com",
                "0740123456", "PENDING", "REQUEST_TRANSFER", sum.toInt().toString())
        }
        fun answer(transfer: CreditTransfer, button: Int) {
            val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
            // The answer screen is opened through its start method with the transfer as JSON; the
            // intent that method started is read from the application and built.
            TransCreditsNotifActivity.start(context, Gson().toJson(transfer), true)
            val intent = shadowOf(context).nextStartedActivity
            val screen = Robolectric.buildActivity(TransCreditsNotifActivity::class.java, intent).setup().get()
            // For a pending request the accept and reject buttons must be visible.
            assertTrue(screen.findViewById<View>(R.id.llActionButtons).isShown)
            screen.findViewById<View>(button).performClick()
            waitUntil(compose, "the answer") { screen.isFinishing }
        }
        answer(request(5.0), R.id.btTransAccept)
        // Accepting 5 takes it from me, 20 down to 15, and gives it to the friend, 0 up to 5.
        assertEquals(15.0, credit(me), 0.001)
        assertEquals(5.0, credit(friend), 0.001)
        answer(request(7.0), R.id.btTransfReject)
        // Declining 7 moves nothing, so the balance stays 15, and the last stored transfer is
        // marked REJECTED.
        assertEquals(15.0, credit(me), 0.001)
        assertEquals("REJECTED", Backend.store.table("transfers").values.last().get("status").asString)
    }

    @Test
    fun sendingMoreThanTheBalanceShowsTheInsufficientCreditsPrompt() {
        signIn(credit = 3.0)
        addUser(credit = 0.0, phone = "0740999888", email = "friend@example.com")
        val list = open("creditsTransactions")
        list.findViewById<View>(R.id.btCreditsSend).performClick()
        val send = launchNext(list)
        send.findViewById<EditText>(R.id.txPhone).setText("0740999888")
        send.findViewById<EditText>(R.id.txTransfRonVal).setText("10")
        send.findViewById<View>(R.id.btTransfSend).performClick()
        val prompt = launchNext(send)
        // Sending 10 with a balance of 3 starts the insufficient credits screen.
        assertTrue(prompt is InsufficientCreditsActivity)
        prompt.findViewById<View>(R.id.addCreditsButton).performClick()
        // That screen's button starts the recharge flow screen.
        assertEquals(UserListActivity::class.java.name, shadowOf(prompt).nextStartedActivity.component?.className)
    }

    @Test
    fun merchantPaymentLinkIsPaidWithEnoughCreditsAndPromptsWithTooFew() {
        val me = signIn(credit = 10.0)
        // Seeds a pending payment request for this user and returns its id.
        fun request(amount: Double, merchant: String) = Backend.store.nextId().also {
            Backend.store.table("credit_payment_requests")[it] = json("id" to it, "user_id" to me.get("id").asString, "amount" to amount,
                "beneficiary" to merchant, "message" to "Order 12", "status" to "pending")
        }
        fun pay(id: String, merchant: String): org.robolectric.android.controller.ActivityController<UserListActivity> {
            val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            // handleLink must accept the link from a plain host activity and start the payment
            // screen, which is read next from the host.
            assertTrue(CreditPaymentFragment.handleLink(host, "amparcat://payment/execute/$id"))
            val screen = Robolectric.buildActivity(UserListActivity::class.java, shadowOf(host).nextStartedActivity).setup()
            // The merchant name shows once the request has loaded.
            waitUntil(compose, "the request") { shows(compose, merchant) }
            click(compose, "Pay with credits")
            return screen
        }
        val paid = request(6.0, "Cafe Central")
        val screen = pay(paid, "Cafe Central")
        // Paying 6 of 10 marks the request paid and leaves 4.
        waitUntil(compose, "the payment") { Backend.store.table("credit_payment_requests")[paid]!!.get("status").asString == "paid" }
        assertEquals(4.0, credit(me), 0.001)
        waitUntil(compose, "the screen to close") { screen.get().isFinishing }
        // Takes the first payment screen through the rest of its lifecycle before the second one
        // opens.
        screen.pause().stop().destroy()

        val tooMuch = pay(request(9.0, "Book Shop"), "Book Shop")
        // The second request asks for 9 with only 4 left, so the insufficient credits screen
        // starts and the balance stays 4.
        assertEquals(InsufficientCreditsActivity::class.java.name, shadowOf(tooMuch.get()).nextStartedActivity.component?.className)
        assertEquals(4.0, credit(me), 0.001)
    }
}
