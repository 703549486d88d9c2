/*
 * Operations accepted by each parking bubble and by the container, which forwards every call to
 * both of its bubbles, visible or not.
 */
package com.talnetix.amparcat.ui.parking.bubble.parking

import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.ui.parking.bubble.BubbleState

interface IParkingBubbleView {
  fun setBubbleListener(listener: IParkingBubbleListener?)

  fun updateUI(state: BubbleState)

  fun onLanguageChanged()

  fun enableStopParking(enable: Boolean, showLoading: Boolean)

  fun setMaxProgress(progress: Int)

  fun setProgress(parking: Parking?, progress: Int)
}
