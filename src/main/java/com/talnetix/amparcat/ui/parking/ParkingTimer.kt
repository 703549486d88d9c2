/*
 * Runs the countdown for one active parking: each tick reads the parking's remaining seconds and
 * updates the fragment's time adapter item and progress bubble. When time runs out, it ends
 * active-parking mode on the fragment. Construction builds the fragment's label list and adapter,
 * and clear() detaches both references.
 */
package com.talnetix.amparcat.ui.parking

import android.os.CountDownTimer
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager

import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.events.UpdateHistoryEvent
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.SmartSnapHelper

/**
 * The base timer runs one second past the given duration and ticks every 1000 ms, so 60000 ms
 * gives 61000 ms. Expiry is decided by remainingSeconds in onTick.
 */
class ParkingTimer(
    private var parkingFragment: ParkingFragment?,
    var activeParking: Parking?,
    millisInFuture: Long
) : CountDownTimer(millisInFuture + 1000, 1000), ActiveParkingTimeAdapter.ParkingTimeClickListener {
    /**
     * Example: start 1000 and end 1090 give 90 seconds, stored as 1 minute.
     */
    private val mParkingTimeMinutes   :Long
    val id            :String
    var centerTimes      = 2
    private var historyUpdatePosted = false

    init {
        // Dates are in seconds; the duration is taken before dividing to whole minutes.
        // activeParking must be non-null here or construction throws.
        mParkingTimeMinutes = (this.activeParking!!.endDate - this.activeParking!!.startDate) / 60
        // A random number from 0 to 9999 as text, used only to tell timers apart in the log.
        id = (Math.random() * 10000).toInt().toString()
        Log.d(ParkingFragment.TAG, "create ParkingTimer $id for ${activeParking?.carNumber}")

        // Bubble maximum is the exact duration in seconds.
        parkingFragment?.parkingBubble?.setMaxProgress( (this.activeParking!!.endDate - this.activeParking!!.startDate).toInt() )
        setUpSnapRV()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Remaining time comes from the parking model, not from millisUntilFinished.
        val activeParking = activeParking ?: return
        val remainingSeconds = activeParking.remainingSeconds
        Log.d(ParkingFragment.TAG, "parkingTimer $id onTick remainingSeconds=$remainingSeconds, carNumber=${activeParking.carNumber}")

        // Fires once, on the first tick at or below 5 seconds.
        if (remainingSeconds <= 5 && !historyUpdatePosted) {
            historyUpdatePosted = true
            BusHelper.getBus().post(UpdateHistoryEvent(false))
        }

        // At zero the fragment leaves active-parking mode and no display update follows.
        if (remainingSeconds <= 0) {
            parkingFragment?.finishActiveParkingMode()
            return
        }

        if (parkingFragment?.mAppMap != null) {
            centerTimes--
        }
        // Item 0 of the time adapter is redrawn with the new remaining seconds.
        parkingFragment?.mAdapter?.updateTime(remainingSeconds)
        parkingFragment?.mAdapter?.notifyItemChanged(0)

        parkingFragment?.parkingBubble?.setProgress(this.activeParking, remainingSeconds)
    }

    /**
     * Does not cancel the countdown: later ticks still fire but return early because activeParking
     * is null, and onFinish reaches no fragment.
     */
    fun clear() {
        this.activeParking = null
        this.parkingFragment = null
    }

    override fun onFinish() {
        parkingFragment?.finishActiveParkingMode()
    }

    override fun onParkingTimeClicked(position: Int) {
    }

    private fun setUpSnapRV() {
        initLabelLists()
        val linearLayoutManager = LinearLayoutManager(parkingFragment?.activity, LinearLayoutManager.HORIZONTAL, false)
        // With a null fragment the right-hand side is never evaluated, so no adapter is made.
        // initLabelLists must run first because the adapter takes listLabel.
        parkingFragment?.mAdapter = parkingFragment?.let {
            ActiveParkingTimeAdapter( it.listLabel, activeParking!!.endDate, this)
        }

        val mSmartSnapHelper = SmartSnapHelper(SmartSnapHelper.SnapListener { position ->
            parkingFragment?.mParkingTimePosition = position
            AnalyticsUtils.ParkingFlow.trackParkingEvent("Schimbare mod vizualizare Timp ramas")
        })
    }

    private fun initLabelLists() {
        // Without a fragment or context the label list is left untouched.
        val context = parkingFragment?.context ?: return
        parkingFragment?.listLabel = ArrayList()
        parkingFragment?.listLabel?.add( context.getString(R.string.remaining))
        parkingFragment?.listLabel?.add( context.getString(R.string.parking_expires))
    }

}
