/*
 * Reads the theme from the global UI configuration on every access, reporting whether its
 * integrator prefix is "bt/" and what its application name is.
 */
package app.pago.rca.domain.useCase

import app.pago.ui.config.PagoUiConfigurator

class UiConfiguratorWrapper {

    val isBtIntegrator: Boolean
        get() = PagoUiConfigurator.configValue.theme.integratorPrefix == BT_PREFIX

    val integratorName: String?
        get() = PagoUiConfigurator.configValue.theme.applicationName

    companion object {
        private const val BT_PREFIX = "bt/"
    }

}
