package com.talnetix.amparcat.ui.parking

import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.talnetix.amparcat.model.AppUser
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.credits.CreditsTestSupport
import com.talnetix.amparcat.AppDriver
import com.talnetix.amparcat.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Shadows.shadowOf

/** The parking tests' own steps, over the credits tests' common ones (sign-in, position, waiting, texts). */
object ParkingTestSupport {
    /** A signed-in user with [credit] credits and the car CJ01ABC; [autoParking] parks with credits at once. */
    fun signIn(credit: Double = 50.0, autoParking: Boolean = false): JsonObject {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val user = CreditsTestSupport.signIn(credit = credit)
        // The app keeps the active parking in a static: none from an earlier test of the class.
        SessionUtils.getParking().setActiveParking(null)
        user.addProperty("auto_parking", autoParking)
        user.addProperty("agree_auto_parking", autoParking)
        user.addProperty("notification_interval", 900) // the reminder's, as the backend gives its users
        SessionUtils.saveUserSession(ApiHelper.getGson().fromJson(user, AppUser::class.java), SessionUtils.accessToken)
        return user
    }

    inline fun <reified T : Fragment> FragmentActivity.fragment(): T? =
        allFragments(supportFragmentManager.fragments).filterIsInstance<T>().firstOrNull()

    fun allFragments(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

    /** The map stand-in shown under [root]. */
    fun map(root: View): HuaweiMap? = CreditsTestSupport.views(root).filterIsInstance<MapView>().firstOrNull()?.map

    /** Forgets the screens [activity] started so far (Home's start-up prompts). */
    fun clearStarted(activity: android.app.Activity) {
        while (org.robolectric.Shadows.shadowOf(activity).nextStartedActivity != null) Unit
    }

    /** Texts Compose shows under [root] (its semantics). */
    fun composeTexts(root: View): List<String> =
        CreditsTestSupport.views(root).filterIsInstance<ViewRootForTest>().flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    fun parkings() = Backend.store.table("parkings").values.toList()

    /** A place of the backend stand-in's reference data, as the app reads it. */
    fun place(id: String): Place = ApiHelper.getGson().fromJson(
        Backend.store.reference.getAsJsonArray("places").first { it.asJsonObject.get("id").asString == id }, Place::class.java)

    /** The test's own call: pays the order of a payment page with a card, as the page takes it; the stand-in's answer. */
    fun payOnPage(pageUrl: String, cardNumber: String = "4111111111111111"): JsonObject {
        val form = FormBody.Builder().add("card_number", cardNumber).add("expiry_date", "12/30").build()
        return OkHttpClient().newCall(Request.Builder().url("$pageUrl/pay").post(form).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** A finger's tap at the centre of [view]: the view taking touches there gets it. */
    fun touch(activity: Activity, view: View) {
        CreditsTestSupport.relayout(activity)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            activity.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The paid payment page goes on to its return address (the page's refresh, in the browser screen's web view). */
    fun followReturn(browser: Activity, url: String) {
        val web = browser.findViewById<WebView>(R.id.apb_wv_browser)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, AppDriver.request(url))
    }
}
