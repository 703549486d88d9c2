/*
 * Runs the penalty points screen and the driving licence screens against the stub backend. Each
 * step saves through a screen and polls the session or a backend table until the asynchronous
 * answer arrives. The screen is then opened again, so each step starts from the state the previous
 * one stored. The licence steps depend on that order: suspend, then record the driving proof, then
 * activate.
 */
package com.talnetix.amparcat.ui.account

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.amparcat.R
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.ui.account.AccountTestSupport.open
import com.talnetix.amparcat.ui.account.AccountTestSupport.pickDateIn
import com.talnetix.amparcat.ui.account.AccountTestSupport.signIn
import com.talnetix.amparcat.ui.account.AccountTestSupport.waitUntil
import com.talnetix.amparcat.ui.widgets.AppFormTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl

/** Penalty points (add, history, delete, driving schools) and the driving licence (suspend, extend proof, activate). */
@RunWith(RobolectricTestRunner::class)
class PenaltyPointsTest {

    /**
     * Returns null while the screen has no list yet, so waitUntil can keep polling. When the list
     * exists it is measured and laid out, so its rows are bound and can be found by position.
     */
    private fun rows(screen: android.app.Activity) = screen.findViewById<RecyclerView?>(R.id.list)?.also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }

    @Test
    fun addsPointsSeesThemInTheHistoryAndDeletesThem() {
        signIn()
        val screen = open("penaltyPoints").get()
        pickDateIn(screen.findViewById(R.id.datePicker))
        // The points are entered as text, and the session count must then read 3.
        screen.findViewById<AppFormTextInput>(R.id.penaltyPointsInput).value = "3"
        screen.findViewById<View>(R.id.saveButton).performClick()
        waitUntil { SessionUtils.penaltyPointsStatus?.count == 3 }

        val again = open("penaltyPoints").get()
        // The history button takes the tap on its first child.
        again.findViewById<android.view.ViewGroup>(R.id.historyButton).getChildAt(0).performClick()
        // The history holds one row, the points just added.
        waitUntil { rows(again)?.adapter?.itemCount == 1 }
        rows(again)!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.deleteButton).performClick()
        // Deleting that row must empty the backend's penalty_points table.
        waitUntil { Backend.store.table("penalty_points").isEmpty() }

        val schools = open("penaltyPoints").get()
        schools.findViewById<android.view.ViewGroup>(R.id.discountsButton).getChildAt(0).performClick()
        // The discounts button lists driving schools; the stub backend is expected to return two.
        waitUntil { schools.findViewById<RecyclerView?>(R.id.listView)?.adapter?.itemCount == 2 }
    }

    @Test
    fun suspendsTheLicenceExtendsTheProofAndActivatesIt() {
        val userId = signIn()["id"].asString
        val suspend = open("suspendDrivingLicense").get()
        pickDateIn(suspend.findViewById(R.id.datePicker))
        // The length of the suspension, in days.
        suspend.findViewById<AppFormTextInput>(R.id.suspensionDaysInput).value = "30"
        suspend.findViewById<View>(R.id.suspendLicenseButton).performClick()
        waitUntil { SessionUtils.getLicenseIsSuspended() }

        val proof = open("activateDrivingLicense").get()
        pickDateIn(proof.findViewById(R.id.drivingProofDate))
        proof.findViewById<AppFormTextInput>(R.id.drivingProofDays).value = "10"
        proof.findViewById<View>(R.id.drivingProofButton).performClick()
        // The proof screen finishes once the backend has accepted the proof.
        waitUntil { proof.isFinishing }
        // The only suspension row carries the 10 proof days entered.
        assertEquals(10, Backend.store.table("suspended_licenses").values.single()["proof_available_days"].asInt)

        val activate = open("activateDrivingLicense").get()
        // Segment 1 brings up the activation form whose date and button are used next.
        activate.findViewById<SegmentedControl>(R.id.segmentedControl).setSelectedSegment(1)
        pickDateIn(activate.findViewById(R.id.activateLicenseDate))
        activate.findViewById<View>(R.id.activateLicenseButton).performClick()
        waitUntil { !SessionUtils.getLicenseIsSuspended() }
        // The user's suspension row now has an activation date.
        assertNotNull(Backend.store.table("suspended_licenses").values.single { it["user_id"].asString == userId }["activation_date"].asString)
    }
}
