package app.pago.ui.behaviour

import android.content.Context

/**
 * Interface that defines the contract class that is responsible for showing amd hiding the
 * progress dialog
 */
internal interface LoadingBehaviour {
    /**
     * Shows a progress dialog
     * @param isCancelable, default is false
     */
    fun showLoading(context: Context?, isCancelable: Boolean = false)

    /**
     * Hides a progress dialog which is open
     */
    fun hideLoading()
}
