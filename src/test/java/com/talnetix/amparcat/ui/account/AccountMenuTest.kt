/*
 * Drives the account menu inside HomeActivity. accountTab installs a fake key store, builds Home,
 * switches its pager to page 3 and waits for a given row label. Because the label is given as
 * translated text, the wait also checks the menu's language. The tests cover the rows and logout,
 * the feedback buttons on a phone where only a browser handles links, and changing the language
 * and its reset after logout. Activities the app starts are read back with nextStarted rather than
 * launched, except for the language list, which is built from the captured intent.
 */
package com.talnetix.amparcat.ui.account

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.pago.FakeAndroidKeyStore
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.FacebookSdk
import com.talnetix.amparcat.R
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.account.AccountTestSupport.nextStarted
import com.talnetix.amparcat.ui.account.AccountTestSupport.signIn
import com.talnetix.amparcat.ui.account.AccountTestSupport.waitUntil
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The account menu (rows, feedback, logout) and the language, from Home's account tab. */
@RunWith(RobolectricTestRunner::class)
class AccountMenuTest {
    /**
     * The empty rule finds Home's composition once accountTab has set the activity up.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The default label suits English; callers pass a translated label when another language is
     * expected.
     */
    private fun accountTab(row: String = "Billing data"): HomeActivity {
        // The device's key store, which Home's SDK set-up opens (Robolectric has none).
        FakeAndroidKeyStore.install()
        // setup() runs Home through create, start and resume before the pager is touched.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Selects page 3 directly; the wait that follows covers that page's composition arriving
        // later.
        home.findViewById<ViewPager>(R.id.ah_vp_content).currentItem = 3
        waitUntil { compose.onAllNodesWithText(row).fetchSemanticsNodes().isNotEmpty() }
        return home
    }

    @Test
    fun showsTheRowsAndLogsOut() {
        signIn()
        val home = accountTab()
        // The last entry is the e-mail that signInAnother gives every user.
        listOf("Cards", "Cars", "Phone number", "Notifications", "Parking subscriptions", "ana@example.com").forEach {
            compose.onNodeWithText(it).assertExists()
        }
        // The Facebook SDK's own provider starts it on a device; logout signs out of it too.
        @Suppress("DEPRECATION")
        runCatching { FacebookSdk.setApplicationId("0"); FacebookSdk.setClientToken("0"); FacebookSdk.sdkInitialize(home.applicationContext) }
        compose.onNodeWithText("LOG OUT").performScrollTo().performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // Confirming the dialog must finish Home.
        waitUntil { home.isFinishing }
        // The session's access token is gone after logout.
        assertNull(SessionUtils.getAccessToken())
        // The start path of a signed-out user (terms, anonymous sign-in or the notifications prompt), not Home.
        val next = nextStarted(home)?.component?.shortClassName?.substringAfterLast('.')
        // The message is the started class name, so a failure shows where the app went instead.
        assertTrue(next, next in setOf("AcceptTermsAuthActivity", "AnonymousLoginActivity", "EnableNotificationsFirstTimePromptActivity", "EnableNotificationsActivity"))
    }

    @Test
    fun feedbackMailAndRateWorkOnAPhoneWithoutMailOrStoreApp() {
        signIn()
        val home = accountTab()
        // A phone with a browser only: a start that no app takes throws, as on a device.
        val browser = ComponentName("org.example.browser", "org.example.browser.Main")
        // The browser activity exists and takes only VIEW intents with an https scheme.
        shadowOf(home.packageManager).addActivityIfNotPresent(browser)
        shadowOf(home.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        // With this check on, a start that no registered activity resolves throws instead of
        // passing silently.
        shadowOf(home.application).checkActivities(true)
        // The Feedback row's buttons: rate, then mail.
        val buttons = compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasText("Feedback")))
        // Index 1 is the mail button; no mail app is registered, so the app has to handle the
        // failed start.
        buttons[1].performScrollTo().performClick()
        assertEquals("No e-mail app found (contact@support.example)", ShadowToast.getTextOfLatestToast())
        // Index 0 is rate.
        buttons[0].performClick()
        // Drains every intent the activity started; the sequence ends at the first null.
        val started = generateSequence { nextStarted(home) }.map { it.dataString }.toList()
        // The store page link for this package must be among them, whatever else was started
        // before it.
        assertTrue(started.toString(), "https://play.google.com/store/apps/details?id=${home.packageName}" in started)
    }

    @Test
    fun changesTheLanguageAndTheMenuIsRelabelled() {
        signIn()
        val home = accountTab()
        compose.onNodeWithText("Language").performScrollTo().performClick()
        // Builds the language list from the intent the Language row started.
        val languages = Robolectric.buildActivity(UserListActivity::class.java, nextStarted(home)).setup().get()
        val list = languages.findViewById<RecyclerView>(R.id.fl_list)
        // Laid out in the screen's window, the list has room below the screen's divider.
        assertTrue(list.isShown && list.height > 0)
        // A fixed layout binds the rows, so position 0 has a holder.
        list.also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.uli_rl_container).performClick()
        // Tapping the first row saves language index 0 in the session.
        assertEquals(0, SessionUtils.getCurrentLanguageIndex(languages))

        // A new Home must show the Billing data row relabelled in the chosen language.
        accountTab("Date de facturare")
        compose.onNodeWithText("Carduri").assertExists()
        compose.onNodeWithText("Limba").assertExists()
    }

    @Test
    fun afterLogoutTheMenuFollowsTheSystemLanguageAgain() {
        signIn()
        // Sets the saved language to index 2 before Home is built.
        SessionUtils.setCurrentLanguageIndex(ApplicationProvider.getApplicationContext(), 2) // Magyar
        // The wait succeeds only if the menu shows index 2's label for Cards.
        val home = accountTab("Kártyák")
        // Logging out forgets the chosen language: the system's, English, again.
        SessionUtils.logout(home, false)
        // A fresh signIn resets the store and saves a new session after logout.
        signIn()
        accountTab("Cards")
        // With the saved choice gone, English is shown again.
        assertTrue(compose.onAllNodesWithText("English").fetchSemanticsNodes().isNotEmpty())
    }
}
