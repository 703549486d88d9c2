package app.pago.ui.behaviour

import android.content.Context

/**
 * If hidden within the 500 ms default delay, the dialog never appears.
 */
internal interface LoadingWithDelayBehaviour {
    /**
     * Shows a progress dialog, after a specific delay
     */
    fun showLoadingWithDelay(context: Context?, delayMillis: Long = 500L)

    /**
     * Hides a progress dialog which is open and cancels the delay
     */
    fun hideLoadingWithDelay()
}
