/*
 * Drives the cars screen and the car alert screen against the stub backend. Cars are added one at
 * a time through the input dialog, and each is waited for in the session before the next. The
 * second car is then opened from the list and made default. After each step the test reads the
 * backend's user_cars array back. The alert test ticks the email channel and checks both the
 * session and the backend.
 */
package com.talnetix.amparcat.ui.account

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.talnetix.amparcat.R
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.ui.account.AccountTestSupport.nextStarted
import com.talnetix.amparcat.ui.account.AccountTestSupport.open
import com.talnetix.amparcat.ui.account.AccountTestSupport.signIn
import com.talnetix.amparcat.ui.account.AccountTestSupport.waitUntil
import com.talnetix.amparcat.ui.account.car.CarNumbersActivity
import com.talnetix.amparcat.ui.base.UserListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Cars and car alerts, opened as the account menu's Cars row opens them. */
@RunWith(RobolectricTestRunner::class)
class CarsTest {

    /**
     * Builds the cars screen directly with the intent extra the account menu passes; setup takes
     * it through create, start and resume.
     */
    private fun carsScreen() = Robolectric.buildActivity(CarNumbersActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), CarNumbersActivity::class.java).putExtra("flow_type", 101)).setup().get()

    /**
     * Reads the user's cars from the stub backend in stored order, so assertions see what was
     * saved rather than what the screen shows.
     */
    private fun storedCars(userId: String) = Backend.store.users[userId]!!.getAsJsonArray("user_cars").map { it.asJsonObject }

    @Test
    fun addsCarsAndMakesTheSecondDefault() {
        val userId = signIn()["id"].asString
        val activity = carsScreen()
        for (number in listOf("B123ABC", "CJ45XYZ")) {
            activity.findViewById<View>(R.id.tv_new_car).performClick()
            val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
            dialog.inputEditText!!.setText(number)
            dialog.getActionButton(DialogAction.POSITIVE).performClick()
            // Waiting here keeps the two adds from overlapping, so they reach the backend in list
            // order.
            waitUntil { SessionUtils.getAppUser()?.getCarWithNumber(number) != null }
        }
        // The first car added becomes the default and the second does not.
        assertEquals(listOf("B123ABC" to true, "CJ45XYZ" to false), storedCars(userId).map { it["car_number"].asString to it["is_default"].asBoolean })
        assertFalse("no empty-list text under the cars", activity.findViewById<View>(R.id.fcn_tv_empty_view).isShown)

        val list = activity.findViewById<RecyclerView>(R.id.fcn_list)
        // Under Robolectric the list is not laid out on its own. Measuring and laying it out at a
        // fixed size makes it bind view holders; without this, findViewHolderForAdapterPosition
        // returns null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.container).performClick()
        // The row click starts the car detail screen, built here from the intent the cars screen
        // started.
        val car = Robolectric.buildActivity(UserListActivity::class.java, nextStarted(activity)).setup().get()
        car.findViewById<View>(R.id.setDefaultButton).performClick()
        car.findViewById<View>(R.id.saveButton).performClick()
        waitUntil { SessionUtils.getAppUser()?.defaultCarNumber == "CJ45XYZ" }
        // The default has moved: the first car is no longer default and the second is.
        assertEquals(listOf(false, true), storedCars(userId).map { it["is_default"].asBoolean })
    }

    @Test
    fun savesTheCarAlertChannels() {
        val userId = signIn()["id"].asString
        val alerts = open("carAlerts").get()
        // The first child of the email group takes the tap.
        alerts.findViewById<android.view.ViewGroup>(R.id.email).getChildAt(0).performClick()
        alerts.findViewById<View>(R.id.saveButton).performClick()
        waitUntil { SessionUtils.getAppUser()?.notificationsSettings?.email == true }
        assertEquals(true, Backend.store.users[userId]!!.getAsJsonObject("notification_settings")["via_email"].asBoolean)
    }
}
