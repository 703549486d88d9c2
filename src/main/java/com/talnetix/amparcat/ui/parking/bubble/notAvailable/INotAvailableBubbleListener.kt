/*
 * Callbacks a host implements to handle this bubble's RCA alert taps and Park taps made outside
 * the schedule.
 */
package com.talnetix.amparcat.ui.parking.bubble.notAvailable

interface INotAvailableBubbleListener {
    fun onPressRcaAlert()
    fun onParkClickedWhileNotInSchedule()
}
