/*
 * Passes each analytics event to the configured analytics hook, or drops it when none is set.
 */
package app.pago.rca.domain.useCase.analytics

import app.pago.rca.PagoRcaManager
import app.pago.rca.sdkApi.models.PagoAnalyticsEvents

class AnalyticsUseCase() {

    operator fun invoke(event: PagoAnalyticsEvents) {
        PagoRcaManager.pagoRcaConfigurator.analyticsHook?.onEventReceived(event)
    }
}
