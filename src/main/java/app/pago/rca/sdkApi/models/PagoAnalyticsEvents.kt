/*
 * Lists analytics events; toString gives each event's string label, not the constant name.
 */
package app.pago.rca.sdkApi.models

enum class PagoAnalyticsEvents(val event: String) {
    ADD_CAR("ADD_CAR_EVENT_TODO");

    override fun toString(): String {
        return event
    }
}
