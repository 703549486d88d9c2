/*
 * Shows a regular parking: time range, car number, remaining or elapsed time over a circular
 * progress bar, and the extend and stop buttons. updateUI switches between the auto-parking and
 * the regular layout by the session user's autoParking flag, and setProgress reads the same flag
 * to choose between remaining and passed seconds. Both read the session on each call, so a change
 * to the user appears at the next update.
 */
package com.talnetix.amparcat.ui.parking.bubble.parking

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.BubbleParkingBinding
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.parking.bubble.BubbleState
import com.talnetix.amparcat.utils.FormatUtilsKt
import com.talnetix.amparcat.utils.UIUtils

class ParkingBubbleView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BaseParkingBubbleView(context, attrs, defStyleAttr) {

  private val binding = BubbleParkingBinding.inflate(LayoutInflater.from(context), this, true)

  override val activeTimeLabel: TextView get() = binding.activeTimeLabel
  override val remainingDurationLabel: TextView get() = binding.remainingTimeLabel
  override val autoParkingLabel: TextView get() = binding.autoParkingTV
  override val extendButton: TextView get() = binding.extendButton
  override val autoExtendIcon: View get() = binding.autoExtendIcon
  override val stopButton: TextView get() = binding.stopParkingButton
  override val stopLoading: View get() = binding.stopParkingLoading
  override val progressView: ProgressBar get() = binding.circleProgressBar

  public override fun updateUI(state: BubbleState) {
    super.updateUI(state)
    val user = SessionUtils.getAppUser()
    val parking = state.parking

    if (parking != null) {
      // A null user counts as not auto-parking.
      if (user != null && user.autoParking) {
        activeTimeLabel.text = UIUtils.getStringFormFromParking(parking)
        remainingDurationLabel.setText(R.string.parking_duration)
        autoParkingLabel.visibility = View.VISIBLE
        autoExtendIcon.visibility = View.GONE
        extendButton.visibility = View.GONE
      } else {
        activeTimeLabel.text = UIUtils.getStringFormFromParking(parking)
        remainingDurationLabel.setText(R.string.remaining)
        autoParkingLabel.visibility = View.GONE


        // Auto-extend is only shown in the regular layout; auto parking hides it together with
        // extend.
        autoExtendIcon.visibility = if (parking.isAutoExtend) View.VISIBLE else View.GONE

        // Extend shows only for a parking that is neither a bundle nor tied to a credit bundle. It
        // stays visible but dimmed to 0.6 alpha when the session's active parking cannot be
        // extended, so its clicks still reach the listener while it is enabled.
        if (!parking.isBundle && parking.creditBundle == null) {
          extendButton.visibility = View.VISIBLE

          if (SessionUtils.getParking().canActiveParkingBeExtended()) {
            extendButton.alpha = 1f
          } else {
            extendButton.alpha = 0.6f
          }
        } else {
          extendButton.visibility = View.GONE
        }
      }
      // The car number and the stop button are set in both layouts.
      binding.maxRescheduleDuration.text = parking.carNumber
      stopButton.visibility = View.VISIBLE
    }
  }

  override fun setProgress(parking: Parking?, progress: Int) {
    super.setProgress(parking, progress)
    with(binding) {
      remainingTimeValue.textSize = 28f

      // Auto parking shows the elapsed time instead of the remaining one
      val progressSec = if (parking != null && SessionUtils.getAppUser()?.autoParking == true) {
        // For example, with auto parking and passedSeconds 600 the label shows formatDuration(600)
        // whatever progress was passed, while the bar itself still takes progress through super;
        // with a null parking the progress value is shown.
        parking.passedSeconds
      } else {
        progress
      }

      remainingTimeValue.text = FormatUtilsKt.formatDuration(progressSec.toLong())
    }
  }

}
