/*
 * Robolectric tests that drive HomeActivity's ParkingFragment through starting a parking with
 * credits, a free parking, and extending then stopping an active one. Each result is checked in
 * the backend's parking records read through parkings(), and in the views, alarms or
 * notifications. parkHere signs in, opens Home and taps the bubble's park button, and two tests
 * build on it. Every asynchronous result is awaited with waitUntil instead of assuming when it
 * lands. The extension path runs through extend and launch, which open UserListActivity's options
 * and payment summary.
 */
package com.talnetix.amparcat.ui.parking

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.fragment
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.parkings
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.setPosition
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.signIn
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.texts
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.views
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.waitUntil
import com.talnetix.amparcat.ui.payment.summary.parking.ParkingPaymentFragment
import org.junit.Assert.assertEquals
import com.talnetix.amparcat.session.SessionUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone

/** Park with credits or free from a place, then the active parking's timer, extend and stop. */
@RunWith(AndroidJUnit4::class)
class ParkingFlowTest {
    /**
     * With autoParking on, the park tap alone yields a parking, with no options screen in between,
     * as both callers rely on. Returns the activity too, for its system services and started
     * intents.
     */
    private fun parkHere(credit: Double): Pair<HomeActivity, ParkingFragment> {
        signIn(credit = credit, autoParking = true)
        setPosition()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = home.fragment<ParkingFragment>()!!
        // The tap is made only once the bubble shows Piata Unirii, the place under the position
        // setPosition() sets.
        waitUntil("the place bubble") { texts(fragment.placeBubble).any { it.contains("Piata Unirii") } }
        fragment.placeBubble.findViewById<View>(R.id.fp_tv_park).performClick()
        return home to fragment
    }

    @Test
    fun parkingWithCreditsStartsTheActiveParkingAndItsTimer() {
        val (home, fragment) = parkHere(credit = 50.0)
        waitUntil("the parking") { parkings().isNotEmpty() }
        // Auto parking takes the shortest credits option: 30 min at 4 CRD / h.
        assertEquals(2.0, parkings().single().get("price").asDouble, 0.001)
        waitUntil("the active parking's timer") { fragment.parkingBubble.isShown && fragment.parkingBubble.findViewById<TextView>(R.id.remainingTimeValue).text.isNotEmpty() }
        // Its reminder is set the user's 900 s before the end, and the expiry at the end; the reminder shows its notification.
        val alarms = shadowOf(home.getSystemService(AlarmManager::class.java))
        // end_date is stored in seconds while alarm trigger times are in milliseconds: an end of
        // 1000 s gives 1,000,000 ms, and the reminder 900,000 ms earlier.
        val end = parkings().single().get("end_date").asLong * 1000
        // Sorting makes the check independent of the order the two alarms were scheduled in, and
        // it requires exactly two.
        assertEquals(listOf(end - 900_000, end), alarms.scheduledAlarms.map { it.triggerAtMs }.sorted())
        // The earliest alarm is the reminder, so only its notification is expected.
        alarms.fireAlarm(alarms.scheduledAlarms.minBy { it.triggerAtMs })
        val notifications = shadowOf(home.getSystemService(NotificationManager::class.java))
        waitUntil("the reminder") { notifications.allNotifications.isNotEmpty() }
        assertEquals("Your parking ends in 15 minutes", shadowOf(notifications.allNotifications.single()).contentTitle)
    }

    @Test
    fun freePlaceParksFreeOnceTheInfoIsAccepted() {
        signIn(credit = 0.0)
        setPosition(46.766, 23.572)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = home.fragment<ParkingFragment>()!!
        waitUntil("the place bubble") { texts(fragment.placeBubble).any { it.contains("Parcare Sala Sporturilor") } }
        fragment.placeBubble.findViewById<View>(R.id.fp_tv_park).performClick()
        // A free place first shows an info dialog, and the parking is created only after its
        // positive button.
        waitUntil("the free parking info") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the free parking") { parkings().isNotEmpty() }
        // The last value is the length in seconds: 7200 is two hours.
        assertEquals(listOf("free", 0.0, 7200L), parkings().single().let {
            listOf(it.get("payment_type").asString, it.get("price").asDouble, it.get("end_date").asLong - it.get("start_date").asLong) })
        waitUntil("the active parking") { fragment.parkingBubble.isShown }
    }

    @Test
    fun activeParkingIsExtendedThenStopped() {
        // Piata Unirii's schedule ends at 18:00 local time and a parking ending less than 10 minutes
        // before it cannot be extended: the device's clock is read in the zone where it is now midday.
        val zone = TimeZone.getDefault()
        // The offset is 12 minus the UTC hour. At 15:00 UTC it is -3, giving "GMT-03:00" and a
        // local hour of 12. The offset always lies between -11 and +12, and %+03d always writes a
        // sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - ZonedDateTime.now(ZoneOffset.UTC).hour)))
        try {
            val (home, fragment) = parkHere(credit = 50.0)
            waitUntil("the active parking") { fragment.parkingBubble.isShown }
            val end = parkings().single().get("end_date").asLong

            // This runs before the extend tap, because extend reads the home's next started
            // activity as the screen that tap opened.
            ParkingTestSupport.clearStarted(home)
            assertTrue(SessionUtils.getParking().activeParking!!.canBeExtended)
            // The bubbles' buttons (parking and booking) read their words.
            assertEquals(setOf("Extend", "Stop parking"), views(fragment.parkingBubble)
                .filter { it.id == R.id.extendButton || it.id == R.id.stopParkingButton }.map { (it as TextView).text.toString() }.toSet())
            fragment.parkingBubble.findViewById<View>(R.id.extendButton).performClick()
            extend(home, end)
            // The app holds the extended parking before it is stopped (else its answer could come after the stop's).
            waitUntil("the extended parking") { (SessionUtils.getParking().activeParking?.endDate ?: 0) > end && fragment.parkingBubble.isShown }

            fragment.parkingBubble.findViewById<View>(R.id.stopParkingButton).performClick()
            // The stop is first confirmed in the backend record; only then is the bubble expected
            // to hide.
            waitUntil("the stop") { parkings().single().get("status").asString == "stopped" }
            waitUntil("the place bubble again") { !fragment.parkingBubble.isShown }
        } finally {
            // The default zone is restored even when an assertion fails, so later tests see the
            // original zone.
            TimeZone.setDefault(zone)
        }
    }

    /**
     * Picks the first duration, pays it from the summary, and returns only once the backend record
     * ends after [end].
     */
    private fun extend(home: HomeActivity, end: Long) {
        val options = launch(shadowOf(home).nextStartedActivity)
        // The list binds its rows asynchronously, so both the RecyclerView and its row 0 may still
        // be missing while this polls.
        waitUntil("the payment options") { options.findViewById<RecyclerView>(R.id.prices_rv)?.findViewHolderForAdapterPosition(0) != null }
        options.findViewById<RecyclerView>(R.id.prices_rv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil("the payment summary") { options.supportFragmentManager.fragments.any { it is ParkingPaymentFragment && it.isResumed } }
        options.findViewById<View>(R.id.payButton).performClick()
        waitUntil("the extension") { parkings().single().get("end_date").asLong > end }
    }

    /**
     * The assertion makes a wrong next screen fail here, before any activity is built from the
     * intent.
     */
    private fun launch(intent: Intent): AppCompatActivity {
        assertEquals(UserListActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(UserListActivity::class.java, intent).setup().get()
    }
}
