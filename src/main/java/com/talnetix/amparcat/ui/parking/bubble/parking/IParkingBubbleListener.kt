/*
 * Button callbacks from a parking bubble; parking arguments come from its last state and may be
 * null.
 */
package com.talnetix.amparcat.ui.parking.bubble.parking

import com.talnetix.amparcat.model.Parking

interface IParkingBubbleListener {
  fun onPressExtend(parking: Parking?)

  fun onPressStop(parking: Parking?)

  fun onPressPickUp(parking: Parking?)

  fun onPressChangeCarNumber()
}
