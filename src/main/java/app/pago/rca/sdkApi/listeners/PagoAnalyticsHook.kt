package app.pago.rca.sdkApi.listeners

import app.pago.rca.sdkApi.models.PagoAnalyticsEvents

/**
 * Receive analytics events from the sdk
 * */
interface PagoAnalyticsHook {

    /**
     * Event dispatcher
     * @param event, the [PagoAnalyticsEvents] enum containing the name of the triggered event.
     * */
    fun onEventReceived(event: PagoAnalyticsEvents?)
}
