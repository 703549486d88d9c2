/*
 * Holds the shared behavior of the parking bubble views: subclasses supply their widgets through
 * abstract properties, and this base wires the extend and stop clicks to the listener, keeps the
 * latest state, and handles enabling, loading and progress. Subclasses call super.updateUI first,
 * so the state is stored before they read its parking and before any click passes that parking on.
 */
package com.talnetix.amparcat.ui.parking.bubble.parking

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.ui.parking.bubble.BubbleState

/**
 * It contains most of the views and their behavior.
 *
 * It is used by
 * [ParkingBubbleView] and [ParkingBubbleBookView]
 */
abstract class BaseParkingBubbleView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IParkingBubbleView {

  protected var listener: IParkingBubbleListener? = null
  protected abstract val activeTimeLabel: TextView
  protected abstract val remainingDurationLabel: TextView
  /**
   * The nullable widgets may be absent from a subclass layout, and every use goes through a safe
   * call, so a missing widget is skipped.
   */
  protected abstract val autoParkingLabel: TextView?
  protected abstract val extendButton: TextView
  protected abstract val autoExtendIcon: View?
  protected abstract val stopButton: TextView?
  protected abstract val stopLoading: View?
  protected abstract val progressView: ProgressBar

  /**
   * Stays null until the first updateUI, so a click before then hands the listener a null parking.
   */
  protected var state: BubbleState? = null

  override fun setBubbleListener(listener: IParkingBubbleListener?) {
    this.listener = listener
    if (listener == null) {
      extendButton.setOnClickListener(null)
      stopButton?.setOnClickListener(null)
    } else {
      // The clicks read the listener currently set, not the one captured here
      extendButton.setOnClickListener {
        this.listener?.onPressExtend(state?.parking)
      }
      stopButton?.setOnClickListener {
        this.listener?.onPressStop(state?.parking)
      }
    }
  }

  protected fun updateCarNumber() {}

  override fun updateUI(state: BubbleState) {
    this.state = state
  }

  override fun onLanguageChanged() {
    extendButton.setText(R.string.extend)
  }

  /**
   * Disabling also blocks extend. With showLoading the stop button turns INVISIBLE, which keeps
   * its space, while the loader shows; otherwise the loader is GONE.
   */
  override fun enableStopParking(enable: Boolean, showLoading: Boolean) {
    stopButton?.isEnabled = enable
    extendButton.isEnabled = enable
    stopButton?.visibility = if (showLoading) View.INVISIBLE else View.VISIBLE
    stopLoading?.visibility = if (showLoading) View.VISIBLE else View.GONE
  }

  override fun setMaxProgress(progress: Int) {
    progressView.max = progress
  }

  /**
   * The parking argument is unused here; subclasses use it to choose what the time label shows.
   */
  override fun setProgress(parking: Parking?, progress: Int) {
    progressView.progress = progress
  }
}
