package com.talnetix.amparcat.ui.parking

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.Car
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.history.ParkingHistoryFragmentV2
import com.talnetix.amparcat.ui.home.HomeActivity
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.fragment
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.parkings
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.setPosition
import com.talnetix.amparcat.ui.parking.ParkingTestSupport.signIn
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.texts
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.views
import com.talnetix.amparcat.ui.credits.CreditsTestSupport.waitUntil
import com.talnetix.amparcat.ui.payment.summary.book.BookParkingStep2PaymentFragment
import com.talnetix.amparcat.utils.NavigationUtils
import com.talnetix.amparcat.utils.order.PlaceOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.parceler.Parcels
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** H2, H10, H15, H16: the car, pay-by-SMS, navigation and history screens. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h2000dp") // a tall screen: every summary row is laid out
class ParkingScreensTest {
    private fun screen(type: String, extras: Intent.() -> Unit = {}): UserListActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UserListActivity::class.java)
            .putExtra(UserListActivity.FRAGMENT_TYPE, type).apply(extras)
        return Robolectric.buildActivity(UserListActivity::class.java, intent).setup().get()
    }

    @Test
    fun carIsEditedAndSaved() {
        signIn()
        val car = SessionUtils.appUser!!.defaultCar!!
        val activity = screen("car") { putExtra("CAR_KEY", Parcels.wrap(Car::class.java, car)) }
        activity.findViewById<EditText>(R.id.chassisSeriesInput).setText("WVWZZZ1JZXW000001")
        activity.findViewById<View>(R.id.saveButton).performClick()
        waitUntil("the saved car") {
            Backend.store.users.values.single().getAsJsonArray("user_cars")[0].asJsonObject
                .get("vehicle_identification_number")?.asString == "WVWZZZ1JZXW000001"
        }
    }

    @Test
    fun payWithSmsOpensTheSmsApp() {
        signIn()
        val activity = screen("payWithSms")
        activity.findViewById<View>(R.id.fl_btn_add_card).performClick()
        val sms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sms.action)
        assertEquals("smsto", sms.data?.scheme)
    }

    @Test
    fun navigationOpensTheMapsAppAtThePlace() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).get()
        NavigationUtils.openNavigation(activity, 46.7698, 23.5897, NavigationUtils.Mode.Walk)
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            ?: shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString, intent.dataString!!.contains("46.7698,23.5897"))
    }

    @Test
    fun historyListsTheParkingsMade() {
        signIn()
        setPosition()
        PlaceOrder.initWith(ParkingTestSupport.place("100"), "CJ01ABC", null, com.google.android.gms.maps.model.LatLng(46.7698, 23.5897))
        PlaceOrder.loadPaymentOptions(PlaceOrder.currentOrder.place!!, "CJ01ABC", false) { options ->
            PlaceOrder.currentOrder.paymentOption = options.first { it.paymentType == "credit" }
            PlaceOrder.currentOrder.duration = PlaceOrder.currentOrder.paymentOption!!.duration
            PlaceOrder.currentOrder.createParking { _, _ -> }
        }
        waitUntil("the parking") { parkings().isNotEmpty() }

        val activity = screen("parkingHistory")
        val history = activity.fragment<ParkingHistoryFragmentV2>()!!
        waitUntil("the history list") { history.view?.findViewById<RecyclerView>(R.id.historyListView)?.adapter?.itemCount ?: 0 > 0 }
        waitUntil("the parking's row") { texts(history.requireView()).any { it.contains("CJ01ABC") } }
    }
}
