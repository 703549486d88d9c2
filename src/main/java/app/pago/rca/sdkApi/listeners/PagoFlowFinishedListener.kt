package app.pago.rca.sdkApi.listeners

import app.pago.core.sdkApi.PagoSDKError

/**
 * Told when an RCA flow ends; error is set when the flow could not start.
 */
interface PagoFlowFinishedListener {
    fun onFlowFinished(error: PagoSDKError? = null)
}
