/*
 * Shows a booking parking as a bubble with its start and end times, car number, remaining time
 * over a circular progress bar, and extend, change-car and pick-up buttons. It has no stop button,
 * loader, auto-parking label or auto-extend icon, so the base class's safe calls skip them.
 * updateUI stores the state through super, then sets the maximum before the progress.
 */
package com.talnetix.amparcat.ui.parking.bubble.parking

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.BubbleParkingBookBinding
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.ui.parking.bubble.BubbleState
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.FormatUtilsKt

import java.util.Date

class ParkingBubbleBookView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BaseParkingBubbleView(context, attrs, defStyleAttr) {
  private val binding: BubbleParkingBookBinding =
    BubbleParkingBookBinding.inflate(LayoutInflater.from(context), this, true)

  override val activeTimeLabel: TextView get() = binding.activeTimeLabel
  override val remainingDurationLabel: TextView get() = binding.remainingTimeLabel
  override val autoParkingLabel: TextView? get() = null
  override val extendButton: TextView get() = binding.extendButton
  override val autoExtendIcon: View? get() = null
  override val stopButton: TextView? get() = null
  override val stopLoading: View? get() = null
  override val progressView: ProgressBar get() = binding.circleProgressBar

  /**
   * Wires the two booking-only buttons after the base has wired extend; as in the base, the clicks
   * read the listener and state at press time.
   */
  override fun setBubbleListener(listener: IParkingBubbleListener?) {
    super.setBubbleListener(listener)
    if (listener == null) {
      binding.changeCarButton.setOnClickListener(null)
      binding.pickUpButton.setOnClickListener(null)
    }else{
      binding.changeCarButton.setOnClickListener {
        this.listener?.onPressChangeCarNumber()
      }
      binding.pickUpButton.setOnClickListener{
        this.listener?.onPressPickUp(state?.parking)
      }
    }
  }

  public override fun updateUI(state: BubbleState) {
    super.updateUI(state)
    val parking = state.parking
    // With a null parking nothing is touched, so the previous values stay on screen.
    if (parking != null) {
      val df = FormatUtils::formatDateToDayTime
      // startDate and endDate are multiplied by 1000 to build Date values, so they are taken as
      // seconds; for example 60 becomes 60000 ms. The two formatted times go on separate lines.
      val label = "${df(Date(parking.startDate * 1000L))}\n${df(Date(parking.endDate * 1000L))}"
      activeTimeLabel.text = label

      remainingDurationLabel.setText(R.string.remaining)
      // The maximum must come first because ProgressBar clamps progress to its current max.
      setMaxProgress(parking.totalSeconds)
      setProgress(parking, parking.remainingSeconds)
      binding.carNumber.text = parking.carNumber
      binding.iconFleet.visibility = View.INVISIBLE
    }
  }

  override fun setProgress(parking: Parking?, progress: Int) {
    super.setProgress(parking, progress)
    with(binding) {
      // The font size is set to 28 sp on every progress update.
      remainingTimeValue.textSize = 28f
      remainingTimeValue.text = FormatUtilsKt.formatDuration(progress.toLong())
    }
  }
}
