package com.talnetix.amparcat.ui.credits

import android.Manifest
import app.pago.FakeAndroidKeyStore
import com.squareup.picasso.Picasso
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talnetix.amparcat.model.AppUser
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.stubs.backend.json
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.UserListActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Common steps of the credits and utilities tests: backend stand-in users, screens, waiting, what is shown. */
object CreditsTestSupport {
    const val LAT = 46.7698
    const val LNG = 23.5897

    /** A fresh backend store with a user signed in (in the store and in the app's session). */
    fun signIn(credit: Double = 50.0, phone: String? = "0740123456", email: String = "me@example.com"): JsonObject {
        Backend.start()
        Backend.reset()
        FakeAndroidKeyStore.install() // the car-insurance SDK's encrypted preferences, which Home starts
        // Picasso finds its context through its content provider, which the host does not start.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(ApplicationProvider.getApplicationContext()).build()) }
        return addUser(credit, phone, email).also { useSession(it) }
    }

    /** The app is signed in as [user] (a new backend session). */
    fun useSession(user: JsonObject) =
        SessionUtils.saveUserSession(ApiHelper.getGson().fromJson(user, AppUser::class.java), Backend.store.openSession(user.get("id").asString))

    /** Another user of the backend (not signed in on this device). */
    fun addUser(credit: Double, phone: String?, email: String): JsonObject {
        val id = Backend.store.nextId()
        val user = json("id" to id, "email" to email, "credit" to credit, "phone_number" to phone, "account_type" to "email",
            "role_list" to JsonArray(), "user_cars" to JsonArray().apply { add(json("id" to "c1", "car_number" to "CJ01ABC", "is_default" to true)) })
        Backend.store.users[id] = user
        return user
    }

    fun credit(user: JsonObject) = Backend.store.users[user.get("id").asString]!!.get("credit").asDouble

    /** The screen the app opens for a UserListActivity key. */
    fun open(key: String, extras: Map<String, Any>? = null): UserListActivity = Robolectric.buildActivity(UserListActivity::class.java,
        UserListActivity.createIntent(ApplicationProvider.getApplicationContext(), key, extras, false)).setup().get()

    /** Launches the activity the given one started last (its intent names the class). */
    fun launchNext(from: Activity): Activity {
        val intent: Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("no activity started")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The device is at [lat], [lng] with location allowed. */
    fun setPosition(lat: Double = LAT, lng: Double = LNG) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis() }
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        shadowOf(manager).simulateLocation(location)
    }

    /** Runs the main looper (frames included) until [condition] holds; the backend answers on other threads. */
    fun waitUntil(what: String, timeoutMs: Long = 10000, condition: () -> Boolean) = waitUntil(null, what, timeoutMs, condition)

    /** The same, moving Compose's test clock along (set to advance by hand: a blinking cursor or spinner never idles). */
    fun waitUntil(compose: ComposeTestRule?, what: String, timeoutMs: Long = 10000, condition: () -> Boolean) {
        compose?.mainClock?.autoAdvance = false
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            compose?.mainClock?.advanceTimeBy(20)
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Lets the answers still on their way reach the app before a test ends: one landing as the test ends leaves Compose's
     * main dispatcher waiting for good, and the class's next tests never see Compose idle.
     */
    fun settle(compose: ComposeTestRule) = repeat(25) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        compose.mainClock.advanceTimeBy(20)
        Thread.sleep(10)
    }

    /** Measures and lays out the activity's window again (the host runs no traversal after some list changes). */
    fun relayout(activity: Activity): View = activity.window.decorView.apply {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
    }

    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Texts shown by the views under [root]. */
    fun texts(root: View): List<String> = views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** Texts of the activity's views and of the dialog it shows, if any. */
    fun texts(activity: Activity) =
        listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView).flatMap { texts(it) }

    /** Whether Compose content (any window, dialogs too) shows [text]. */
    fun shows(compose: ComposeTestRule, text: String) =
        compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Clicks the Compose element showing [text]. */
    fun click(compose: ComposeTestRule, text: String) = compose.onAllNodesWithText(text, substring = true).onFirst().performClick()
}
