/*
 * Robolectric tests drive the utilities screens against the stub backend and check what the user
 * would see or what the screen sends back. Each test signs in or builds a bare host activity,
 * seeds Backend.store tables or the device position, and only then opens the screen. Screens load
 * asynchronously, so every check first polls with waitUntil before asserting on views, adapter
 * items or rows written to the store. nearbyTitles is shared by the three nearby tests and reads
 * titles from whichever nearby fragment the screen hosts.
 */
package com.talnetix.amparcat.ui.utils

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.Application
import android.location.Location
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.AbstractDocument
import com.talnetix.amparcat.model.VendorActivity
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.stubs.backend.json
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.launchNext
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.open
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.relayout
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.setPosition
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.signIn
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.texts
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.views
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.waitUntil
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.ui.utils.nearby.NearbyVendorsFragment
import com.talnetix.amparcat.ui.utils.nearby.base.AbstractNearbyBaseFragment
import com.talnetix.amparcat.ui.widgets.AppFormTextInput
import com.talnetix.amparcat.ui.widgets.CarDocumentRow
import com.talnetix.amparcat.utils.FindMe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The utilities tab and the screens it opens. */
@RunWith(AndroidJUnit4::class)
class UtilsTest {

    private fun nearbyTitles(activity: FragmentActivity): List<String> {
        // first() throws if no AbstractNearbyBaseFragment is attached yet, so this reads the first
        // matching fragment in the manager's list.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AbstractNearbyBaseFragment<*, *, *>>().first()
        // A missing adapter or item list gives an empty list, which keeps the callers' waitUntil
        // polling; items whose baseTitle is null are dropped.
        return fragment.adapter?.items?.mapNotNull { it.baseTitle } ?: emptyList()
    }

    @Test
    fun dashboardShowsTheCarDocumentsExpiryColours() {
        val me = signIn()
        val day = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // rca expired three days ago and should show the Expired mark, while casco expires in 100
        // days and should show the Active mark.
        for ((type, days) in listOf("rca" to -3, "casco" to 100)) {
            // The expiry is now plus days times 86,400,000 ms; the Long literal matters because
            // 100 days is 8,640,000,000 ms, which would overflow Int.
            Backend.store.table("car_documents")[type] = json("id" to type, "user_id" to me.get("id").asString, "car_number" to "CJ01ABC",
                "type" to type, "expire_date" to day.format(Date(System.currentTimeMillis() + days * 86_400_000L)))
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.tab_utils).performClick()
        // Each call searches the current view tree again rather than holding a row from an earlier
        // poll.
        fun icon(type: String) = views(home.window.decorView).filterIsInstance<CarDocumentRow>().first { it.type?.id == type }
            .findViewById<ImageView>(R.id.expirationIcon)
        waitUntil("the documents") { icon("rca").isShown && icon("casco").isShown }
        // The check compares the resource the drawable was created from, not the drawable object.
        assertEquals(AbstractDocument.ExpiredInfo.Expired.iconResId, shadowOf(icon("rca").drawable).createdFromResId)
        assertEquals(AbstractDocument.ExpiredInfo.Active.iconResId, shadowOf(icon("casco").drawable).createdFromResId)
        // The marks are seen: a dot of their own size, not a pixel.
        assertTrue(icon("rca").drawable.intrinsicWidth > 1 && icon("casco").drawable.intrinsicWidth > 1)
    }

    @Test
    fun windshieldNoteTemplateIsSentByEmail() {
        val me = signIn()
        val screen = open("windshieldNotes")
        // The screen first shows the template list; the first shown container is opened.
        waitUntil("the templates") { views(relayout(screen)).any { it.id == R.id.container && it.isShown } }
        views(relayout(screen)).first { it.id == R.id.container && it.isShown }.performClick()
        waitUntil("the template") { screen.findViewById<View>(R.id.sendEmailButton)?.isShown == true }
        // This credits value must come back as the stored row's credit_number.
        screen.findViewById<AppFormTextInput>(R.id.credits).value = "5"
        screen.findViewById<View>(R.id.sendEmailButton).performClick()
        // The e-mail screen has opened once its address field holds the signed-in user's address.
        waitUntil("the e-mail screen") { screen.findViewById<AppFormTextInput>(R.id.emailInput)?.value == "me@example.com" }
        // The last image in the tree belongs to the e-mail screen, so a non-null drawable means
        // its preview has loaded.
        waitUntil("the note's preview") { (views(relayout(screen)).last { it.id == R.id.image } as ImageView).drawable != null }
        views(screen.window.decorView).last { it.id == R.id.sendEmailButton }.performClick() // the e-mail screen's, over the template's
        waitUntil("the e-mail") { Backend.store.table("windshield_emails").isNotEmpty() }
        // single() fails if more than one e-mail was stored, so the click must send exactly once.
        val sent = Backend.store.table("windshield_emails").values.single()
        assertEquals(me.get("id").asString, sent.get("user_id").asString)
        assertEquals("5", sent.get("credit_number").asString)
        assertEquals("me@example.com", sent.get("email_address").asString)
    }

    @Test
    fun nearbyParkingPlacesAroundThePosition() {
        signIn()
        setPosition()
        val screen = open("nearbyPlaces")
        waitUntil("the places") { nearbyTitles(screen).isNotEmpty() }
        // The check matches a substring, so any title containing the square's name passes.
        assertTrue(nearbyTitles(screen).any { it.contains("Piata Unirii") })
        // The list/map switch can be pressed (it was 0 px high) and shows the map in the list's place.
        val switch = relayout(screen).findViewById<View>(R.id.toggleButton)
        assertTrue(switch.height > 0)
        switch.performClick()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.listView).visibility)
    }

    @Test
    fun nearbySelfPayPointsAroundThePosition() {
        signIn()
        setPosition()
        val screen = open("nearbySelfPay")
        waitUntil("the self-pay points") { nearbyTitles(screen).isNotEmpty() }
        // List equality also checks order, so the points must arrive in exactly this sequence.
        assertEquals(listOf("Self-pay kiosk Unirii", "Self-pay kiosk Mihai Viteazu"), nearbyTitles(screen))
    }

    @Test
    fun nearbyVendorsOfAnActivity() {
        signIn()
        setPosition() // the device knows its position before the screen opens
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // openActivity starts the screen from the bare host; launchNext returns the activity that
        // was started.
        NearbyVendorsFragment.openActivity(host, VendorActivity("carwash", "Car wash", "Car washes near you"))
        // The cast is needed because nearbyTitles reads the fragment manager.
        val screen = launchNext(host) as FragmentActivity
        waitUntil("the vendors") { nearbyTitles(screen).isNotEmpty() }
        // Only the vendor for the carwash activity is expected.
        assertEquals(listOf("Clean Car"), nearbyTitles(screen))
    }

    @Test
    fun carParkingRegistrationIsChecked() {
        signIn()
        setPosition()
        // The registration belongs to another user and ends one hour from now, because end_date is
        // now in seconds plus 3600.
        Backend.store.table("parkings")["p1"] = json("id" to "p1", "user_id" to "other", "car_number" to "B123XYZ", "status" to "active",
            "latitude" to 46.7698, "longitude" to 23.5897, "end_date" to System.currentTimeMillis() / 1000 + 3600)
        val screen = open("checkParkingRegistration")
        // The plate must first appear in the nearby list before it is checked by hand.
        waitUntil("the nearby registrations") { texts(screen).contains("B123XYZ") }
        screen.findViewById<AppFormTextInput>(R.id.carNumberInput).value = "B123XYZ"
        screen.findViewById<View>(R.id.checkButton).performClick()
        // The answer is shown in a dialog, so the wait is for the latest dialog to show.
        waitUntil("the answer") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(screen).contains("B123XYZ has an active parking registration"))
    }

    @Test
    fun theSameLookupFindsThePositionAgain() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        var found = 0
        // The listener only counts fixes; a failed lookup adds nothing, so the wait below times
        // out instead.
        val findMe = FindMe(app, 5000, false, false, object : FindMe.FindMeListener {
            override fun foundLocation(provider: String, location: Location) { found++ }
            override fun couldntFindLocation() {}
        })
        // A position is set before the first lookup so that location is allowed.
        setPosition() // location allowed
        // The same FindMe is reused, so the second pass shows that a finished lookup can deliver
        // another callback.
        for (fix in 1..2) {
            findMe.now(app)
            setPosition()
            // The count must equal the pass number exactly, which means one callback per lookup.
            waitUntil("fix $fix") { found == fix }
        }
    }

    @Test
    fun rentalCarsListTheStandInsCars() {
        signIn()
        val screen = open("rentACar")
        // Two items in any RecyclerView mean both rental cars have loaded.
        waitUntil("the rental cars") { views(screen.window.decorView).filterIsInstance<RecyclerView>().any { (it.adapter?.itemCount ?: 0) == 2 } }
        // Each card shows the car's picture (its name and details), with room for it.
        fun pictures() = views(relayout(screen)).filter { it.id == R.id.image && it.isShown }.map { it as ImageView }
        // Both pictures must be shown, laid out with a height above zero and hold a drawable.
        waitUntil("the cars' pictures") { pictures().size == 2 && pictures().all { it.height > 0 && it.drawable != null } }
    }

    @Test
    fun inAppBrowserLoadsTheUrl() {
        signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        BrowserActivity.open(host, "https://example.com/terms")
        val browser = launchNext(host)
        // The WebView shadow records the last URL it was asked to load, which must match the URL
        // passed to open exactly.
        assertEquals("https://example.com/terms", shadowOf(browser.findViewById<WebView>(R.id.apb_wv_browser)).lastLoadedUrl)
    }
}
