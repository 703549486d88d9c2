package com.talnetix.amparcat.ui.loto

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.AppUser
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.stubs.backend.json
import com.talnetix.amparcat.stubs.loto.LotoBackend
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.profile.LotoProfile
import com.talnetix.amparcat.ui.loto.sync.LotoApiHelper
import com.talnetix.amparcat.ui.loto.sync.LotoApiScheme
import com.talnetix.amparcat.ui.loto.sync.LotoSession
import com.talnetix.amparcat.ui.loto.terms.LotoTermsFragment
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * Loto from the loto entry of the account menu, wallet and utilities (LotoTabsFragment.checkOpenActivity),
 * against the loto backend stand-in, signed in with a session of the app backend stand-in.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp") // a tall screen: every list item is laid out
class LotoTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // Frames advance only while the test waits (the loading spinner animates without end).
        compose.mainClock.autoAdvance = false
        Backend.start(); Backend.reset()
        LotoBackend.start(); LotoBackend.reset()
        Backend.store.users["u1"] = json("id" to "u1", "email" to "ana@mail.ro")
        SessionUtils.saveUserSession(AppUser(id = "u1", email = "ana@mail.ro", accountType = null), Backend.store.openSession("u1"))
        LotoSession.clearSession(app)
        LotoTabsFragment.resetLoto(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 46.77; longitude = 23.59; time = System.currentTimeMillis()
        })
        // The device has a web browser.
        val browser = ComponentName("org.example.browser", "org.example.browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
        })
    }

    /** Runs the main looper until [done] holds: the stand-in's answers arrive on it. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; shown: ${texts()}, toast: ${ShadowToast.getTextOfLatestToast()}" }
            frames(1)
            Thread.sleep(20)
        }
    }

    private fun texts() = compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes()
        .flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    private fun shown(text: String, part: Boolean = false) = compose.onAllNodesWithText(text, part).fetchSemanticsNodes().isNotEmpty()

    private fun node(text: String, part: Boolean = false): SemanticsNodeInteraction {
        waitFor { shown(text, part) }
        return compose.onAllNodesWithText(text, part)[0]
    }

    /** Moves [n] frames on. Writes to screen state outside a composition (network answers) are announced first, as the
     *  app's snapshot manager does on a device: after the first test of the class its dispatcher no longer runs. */
    private fun frames(n: Int) = repeat(n) {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idle()
        compose.mainClock.advanceTimeBy(50)
    }

    /** Taps a dialog's button once its window has settled, then lets the window go before the screen is read again. */
    private fun tapInDialog(button: SemanticsMatcher) {
        waitFor { compose.onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
        frames(5)
        compose.onNode(button).performClick()
        compose.waitForIdle()
        frames(20)
    }

    private fun click(text: String) {
        node(text).performClick()
        compose.waitForIdle()
    }

    /** A card whose picture is named [name]: the loto home buttons and the game cards. */
    private fun clickPicture(name: String) {
        waitFor { compose.onAllNodesWithContentDescription(name).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription(name)[0].performClick()
        compose.waitForIdle()
    }

    private fun s(id: Int, vararg args: Any) = app.getString(id, *args)

    /** The loto entry of the account menu, wallet and utilities, called from a screen of the app. */
    private fun enterLoto() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().also { screens += it }
        LotoTabsFragment.checkOpenActivity(from.get())
        screens += Robolectric.buildActivity(UserListActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    private val screens = ArrayList<ActivityController<*>>()

    /** Takes the screens' content off their windows, so no composition of this test runs on into the next. */
    @After
    fun closeScreens() = screens.reversed().forEach { (it.get().window.decorView as ViewGroup).removeAllViews() }

    /** The loto entry signs in to the loto backend and asks for the age before the loto tabs. */
    private fun openLoto() {
        enterLoto()
        click(s(R.string.continue_))
        node(s(R.string.pick_game))
    }

    /** A complete, agreed loto profile, saved through the app's loto session. */
    private fun agreedProfile() {
        var saved = 0
        LotoSession.saveProfile(LotoProfile(firstName = "Ana", lastName = "Pop", cnp = "2900101123456",
            address = LotoProfile.Address("Str. Mare 1", "Cluj-Napoca", "Cluj", "Romania"), email = "ana@mail.ro",
            phoneNumber = "0700000000")) { ok, _ -> if (ok) saved++ }
        waitFor { saved == 1 }
        LotoSession.saveTerms(LotoApiScheme.SaveTerms(true, true, true)) { ok, _ -> if (ok) saved++ }
        waitFor { saved == 2 }
    }

    private fun buy(numbers: List<String>): String {
        var url: String? = null
        LotoApiHelper.getInstance().api.buyLotoTicket(LotoTicket.Server.with(LotoGameType.Pick6of49, listOf(numbers)))
            .enqueue(LotoApiCallback(callback = { _, r, _, _ -> url = r?.data?.paymentUrl }))
        waitFor { url != null }
        return url!!
    }

    private fun history(): List<LotoTicket> {
        var tickets: List<LotoTicket>? = null
        LotoApiHelper.getInstance().api.getLotoTicketHistory(20, 0)
            .enqueue(LotoApiCallback(callback = { _, r, _, _ -> tickets = r?.data?.tickets?.map { it.toApp() } }))
        waitFor { tickets != null }
        return tickets!!
    }

    /** The test's own call that pays a ticket on the stand-in's payment page (nothing else pays it). */
    private fun pay(paymentUrl: String) {
        OkHttpClient().newCall(Request.Builder().url("$paymentUrl/pay").post("".toRequestBody()).build()).execute()
            .use { assertEquals(200, it.code) }
    }

    /** The url of the next activity the app starts (browser, in-app browser or custom tab). */
    private fun startedUrl(): String? {
        var started: Intent? = null
        waitFor { started = shadowOf(app).nextStartedActivity; started != null }
        val intent = started!!
        return intent.dataString ?: intent.extras?.keySet()?.map { intent.extras?.get(it) }?.firstOrNull { "$it".startsWith("http") }?.toString()
    }

    @Test
    fun l1_signsInAsksTheAgeAndShowsTheTabs() {
        openLoto()
        listOf(R.string.tickets, R.string.lottery_terms_short, R.string.responsibility, R.string.lottery_profile_short).forEach { node(s(it)) }
        assertTrue(LotoSession.lotoAccessToken != null)
        // The age stays confirmed for the next openings.
        assertTrue(app.getSharedPreferences("LotoInitViewModel", 0).getBoolean("confirmedAge", false))
    }

    @Test
    fun l2_picksSixOf49AVariantByHandAndOneAtRandomAndChecksOut() {
        openLoto()
        agreedProfile()
        clickPicture(s(R.string.pick_game))
        clickPicture("6/49")
        click(s(R.string.add))
        listOf("1", "2", "3", "4", "5").forEach { click(it) }
        click(s(R.string.save_changes))
        // Five numbers are refused: the variant stays open and says why.
        assertEquals(s(R.string.fill_out_at_least, 6, s(R.string.variant_a)), ShadowToast.getTextOfLatestToast())
        click("6")
        click(s(R.string.save_changes))
        click(s(R.string.quick_pick))
        click(s(R.string.buy))
        node("15 RON") // checked out: two variants of 7.5 RON
        click(s(R.string.buy))
        val url = startedUrl()!!
        assertEquals(listOf("pending"), history().map { it.paymentStatus })
        pay(url)
        val ticket = history().single()
        assertEquals("validated", ticket.status)
        assertEquals(listOf("1", "2", "3", "4", "5", "6"), ticket.variants[0])
        assertEquals(6, ticket.variants[1].size)
    }

    @Test
    fun l3_historyShowsTheTicketsAndFiltersByStatus() {
        openLoto()
        agreedProfile()
        pay(buy(listOf("1", "2", "3", "4", "5", "6")))
        buy(listOf("21", "22", "23", "24", "25", "26"))
        // The paid ticket is archived (as its card's Archive button does): the list leaves it out until asked for.
        var archived = false
        LotoApiHelper.getInstance().api.archiveTicket(history().single { it.paymentStatus == "success" }.id)
            .enqueue(LotoApiCallback(callback = { ok, _, _, _ -> archived = ok }))
        waitFor { archived }
        clickPicture(s(R.string.purchased_tickets_history))
        node("21, 22, 23, 24, 25, 26", true)
        // Each card shows the ticket's states.
        node(s(R.string.status_pending)); node(s(R.string.payment_status_pending))
        assertTrue(!shown("1, 2, 3, 4, 5, 6", true) && !shown(s(R.string.registered_at)))
        // The filter button: the one button that shows neither text nor a description.
        compose.onNode(hasClickAction() and !hasText("", substring = true) and !hasContentDescription("", substring = true)).performClick()
        waitFor { compose.onAllNodesWithContentDescription(s(R.string.all)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription(s(R.string.all))[0].performClick() // the status menu
        click(LotoTicket.Status.Validated.name)
        compose.onNode(isToggleable()).performClick() // archived tickets included
        click(s(R.string.apply))
        waitFor { !shown("21, 22, 23, 24, 25, 26", true) }
        node("1, 2, 3, 4, 5, 6", true)
        // The paid ticket: its registration date, status, payment status and archived label.
        node(s(R.string.registered_at)); node(s(R.string.status_validated)); node(s(R.string.payment_status_success))
        node(s(R.string.archived_ticket))
    }

    /** Saves the schedule (with few loto credits the app first recommends adding some) until the list shows [period]. */
    private fun saveSchedule(period: Int) {
        click(s(R.string.save_changes))
        waitFor { shown(s(R.string.save_without_adding_credits)) || shown(s(period) + ", ", true) }
        if (shown(s(R.string.save_without_adding_credits))) tapInDialog(hasText(s(R.string.save_without_adding_credits)))
        node(s(period) + ", ", true)
    }

    @Test
    fun l4_createsEditsAndDeletesASchedule() {
        openLoto()
        agreedProfile()
        clickPicture(s(R.string.automated_tickets))
        click(s(R.string.add))
        clickPicture("6/49")
        click(s(R.string.quick_pick))
        click(s(R.string.day_thursday) + " " + s(R.string.and) + " " + s(R.string.day_sunday))
        saveSchedule(R.string.weekly)
        click(s(R.string.edit))
        click(s(R.string.once_every_two_weeks))
        saveSchedule(R.string.once_every_two_weeks)
        click(s(R.string.delete))
        tapInDialog(hasText(s(R.string.delete)) and hasAnyAncestor(isDialog())) // the dialog's button, not the card's
        node(s(R.string.empty_active_tickets))
    }

    @Test
    fun l6_acceptsTheTerms() {
        openLoto()
        click(s(R.string.lottery_terms_short))
        waitFor { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 4 }
        (0 until 4).forEach { compose.onAllNodes(isToggleable())[it].performClick() }
        click(s(R.string.save_changes))
        waitFor { LotoSession.profile?.hasAgreed() == true }
    }

    @Test
    fun l5_fillsTheProfile() {
        openLoto()
        click(s(R.string.lottery_profile_short))
        mapOf(R.string.firstName to "Ana", R.string.lastName to "Pop", R.string.address to "Str. Mare 1", R.string.city to "Cluj-Napoca",
            R.string.county to "Cluj", R.string.country to "Romania", R.string.email to "ana@mail.ro", R.string.title_phone_number to "0700000000")
            .forEach { (label, value) -> node(s(label)).performTextReplacement(value) }
        node("CNP").performTextReplacement("2900101123456")
        click(s(R.string.i_confirm_18_years))
        click(s(R.string.save_changes))
        waitFor { LotoSession.profile?.cnp == "2900101123456" }
        assertTrue(LotoSession.profile!!.hasValidInfo())
    }

    @Test
    fun l7_resultsOpenTheResultPageOfTheGame() {
        openLoto()
        clickPicture(s(R.string.draw_results))
        clickPicture("5/40")
        val url = startedUrl()!!
        assertEquals(LotoBackend.start() + "loto/results/loto-5-40", url)
        // The stand-in serves the page of that game's draws.
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { assertTrue(it.body!!.string().contains("Results 5/40")) }
    }

    @Test
    fun l8_theTicketScreenKeepsItsGameWhenRecreated() {
        openLoto()
        clickPicture(s(R.string.pick_game))
        clickPicture("5/40")
        screens.last().recreate() // e.g. the device turned
        frames(5)
        assertEquals("5/40", screens.last().get().title)
        click(s(R.string.add))
        node("40")
        assertTrue(!shown("49"))
    }

    @Test
    fun l9_termsAskedForBeforeBuyingStayAllRequiredWhenRecreated() {
        openLoto()
        // What the all-terms popup's OK opens.
        (screens.last().get() as UserListActivity).addFragment(LotoTermsFragment(true))
        frames(5)
        screens.last().recreate()
        click(s(R.string.save_changes))
        assertEquals(s(R.string.all_terms_required_message), ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message })
    }
}
