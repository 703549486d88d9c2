/*
 * Hosts a normal bubble and a booking bubble and shows one of them depending on the parking
 * place's config type. Every IParkingBubbleView call goes to both children, so the hidden one
 * stays in sync and shows current data once the mode switches. updateUI picks the mode before
 * forwarding the state.
 */
package com.talnetix.amparcat.ui.parking.bubble.parking

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.talnetix.amparcat.databinding.BubbleParkingContainerBinding
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.ui.parking.bubble.BubbleState

class ParkingBubbleContainer @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IParkingBubbleView {

  private val binding = BubbleParkingContainerBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * The setter updates child visibility; the initial Normal value does not run it, so the layout's
   * own visibility holds until the first updateUI.
   */
  private var mode: BubbleMode = BubbleMode.Normal
    set(value) {
      field = value
      binding.normalBubble.visibility = if (mode == BubbleMode.Normal) View.VISIBLE else View.GONE
      binding.bookBubble.visibility = if (mode == BubbleMode.Booking) View.VISIBLE else View.GONE
    }

  override fun updateUI(state: BubbleState) {
    val place = state.parking?.place
    val type = place?.config?.type
    // Only an exact "Booking" type selects the booking bubble; a null parking, place, config or
    // type falls back to Normal.
    mode = if (type == "Booking") BubbleMode.Booking else BubbleMode.Normal

    Log.d(TAG, "updateUI mode=$mode")

    binding.normalBubble.updateUI(state)
    binding.bookBubble.updateUI(state)
  }

  override fun setBubbleListener(listener: IParkingBubbleListener?) {
    binding.normalBubble.setBubbleListener(listener)
    binding.bookBubble.setBubbleListener(listener)
  }

  override fun onLanguageChanged() {
    binding.normalBubble.onLanguageChanged()
    binding.bookBubble.onLanguageChanged()
  }

  override fun enableStopParking(enable: Boolean, showLoading: Boolean) {
    binding.normalBubble.enableStopParking(enable, showLoading)
    binding.bookBubble.enableStopParking(enable, showLoading)
  }

  override fun setMaxProgress(progress: Int) {
    Log.d(TAG, "setMaxProgress progress=$progress")
    binding.normalBubble.setMaxProgress(progress)
    binding.bookBubble.setMaxProgress(progress)
  }

  override fun setProgress(parking: Parking?, progress: Int) {
    Log.d(TAG, "setProgress progress=$progress")
    binding.normalBubble.setProgress(parking, progress)
    binding.bookBubble.setProgress(parking, progress)
  }

  /**
   * Which child bubble is visible.
   */
  enum class BubbleMode {
    Normal,
    Booking
  }

  companion object {
    private const val TAG = "ParkingBubbleContainer"
  }
}
