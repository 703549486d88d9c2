/*
 * Starts a flow from an Activity, optionally with a StartFlowAction, and later finishes it.
 */
package app.pago.core.sdkApi

import android.app.Activity

interface PagoSdkFlowController  {
    fun startFlow( activity: Activity)
    fun startFlow( activity: Activity, pagoPolicy: StartFlowAction)
    fun finishFlow()
}
