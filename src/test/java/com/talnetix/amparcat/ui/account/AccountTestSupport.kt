package com.talnetix.amparcat.ui.account

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.MotionEvent
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.squareup.picasso.Picasso
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.AppUser
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.stubs.backend.json
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.UserListActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/** Signs a user in against the backend stand-in and drives screens until its answers arrive. */
object AccountTestSupport {

    /** A fresh backend store with one e-mail user signed in (in the store and in the app's session). */
    fun signIn(vararg fields: Pair<String, Any?>): JsonObject {
        // Picasso's own content provider gives it the app on a device; here it is set up once.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(ApplicationProvider.getApplicationContext()).build()) }
        Backend.start()
        Backend.reset()
        return signInAnother(*fields)
    }

    /** One more user in the same store, now the app's signed-in user. */
    fun signInAnother(vararg fields: Pair<String, Any?>): JsonObject {
        val id = Backend.store.nextId()
        val user = json("id" to id, "email" to "ana@example.com", "account_type" to "email", "password" to "secret1",
            "user_cars" to JsonArray(), "mobil_pay_tokens" to JsonArray(), "billings" to JsonArray(), "subscriptions" to JsonArray(),
            "role_list" to JsonArray().apply { add("ROLE_USER") }, *fields)
        Backend.store.users[id] = user
        val token = Backend.store.openSession(id)
        SessionUtils.saveUserSession(ApiHelper.getGson().fromJson(user, AppUser::class.java), token)
        return user
    }

    /** Runs the main looper until [done] holds (the backend answers on other threads). */
    fun waitUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // The looper's clock moves on too, so delayed work (debounces, deferred loads) runs.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
        if (!done()) fail("condition not reached in $timeoutMs ms")
    }

    /** The screen the app opens for a UserListActivity key. */
    fun open(key: String, extras: Map<String, Any>? = null): ActivityController<UserListActivity> =
        Robolectric.buildActivity(UserListActivity::class.java,
            UserListActivity.createIntent(ApplicationProvider.getApplicationContext(), key, extras, false)).setup()

    /** The next activity the given one started. */
    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** Taps a date field and confirms its date dialog (today, or 15 January of [year]). */
    fun pickDate(field: View, year: Int? = null) {
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        year?.let { dialog.updateDate(it, 0, 15) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The date field of an AppFormDatePicker. */
    fun pickDateIn(picker: View) = pickDate(picker.findViewById(R.id.inputDateValue))

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /**
     * A parking of [carNumber] at Piata Unirii paid by card (the app's call), its card page paid with a new card by the
     * test's own call; the app then reloads its user, as the page's return does.
     */
    fun parkingPaidByCard(carNumber: String = "B123ABC") {
        val order = ApiHelper.getApi().createParkingV2(carNumber, "100", null, 1800, 46.7698, 23.5897, null, "card", "100-card-1800",
            null, null, SessionUtils.accessToken, null, null, null, null, null, null).execute().body()!!.data!!
        val form = FormBody.Builder().add("card_number", "4111111111111111").add("expiry_date", "12/30").build()
        OkHttpClient().newCall(Request.Builder().url("${order.paymentUrl}/pay").post(form).build()).execute().close()
        SessionUtils.loadAppUser()
        waitUntil { SessionUtils.getAppUser()?.cards?.isNotEmpty() == true }
    }
}
