/*
 * Callback that PagoBufferManager invokes when told about a user UI action.
 */
package app.pago.buffer.sdkAPI.listeners

interface PagoActivityListener {
    fun userPerformedUIAction()
}
