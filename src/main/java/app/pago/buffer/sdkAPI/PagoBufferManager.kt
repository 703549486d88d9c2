package app.pago.buffer.sdkAPI

import app.pago.buffer.sdkAPI.listeners.PagoActivityListener

/**
 * Forwards user UI actions to the registered [PagoActivityListener], if any.
 */
object PagoBufferManager {

    /**
     * Holds only one listener; each add replaces the previous one.
     */
    private var activityListener: PagoActivityListener? = null

    @Suppress("unused")
    fun notifyUserPerformedUIAction() {
        // Does nothing when no listener has been added.
        activityListener?.userPerformedUIAction()
    }

    fun addActivityListener(activityListener: PagoActivityListener) {
        this.activityListener = activityListener
    }
}
