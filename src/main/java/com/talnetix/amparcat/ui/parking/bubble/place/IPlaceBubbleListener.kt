/*
 * Callbacks the bubble view fires for park, change-car and alert taps.
 */
package com.talnetix.amparcat.ui.parking.bubble.place

interface IPlaceBubbleListener {
    fun onParkClicked()
    fun onPressChangeCarNumber()
    fun onPressRcaAlert()
}
