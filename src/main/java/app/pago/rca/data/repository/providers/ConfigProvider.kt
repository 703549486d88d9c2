/*
 * Exposes four feature switches, each read on every call from the configurator held by
 * PagoRcaManager, so a replaced configurator is picked up.
 */
package app.pago.rca.data.repository.providers

import app.pago.rca.PagoRcaManager

public class ConfigProvider {
    public fun shouldEnableOcr() : Boolean {
        return PagoRcaManager.pagoRcaConfigurator.shouldEnableOcr
    }

    public fun shouldShowPrivacyPolicy(): Boolean {
        return PagoRcaManager.pagoRcaConfigurator.shouldShowPrivacyAtStart
    }

    public fun shouldEnableGalleryScan(): Boolean {
        return PagoRcaManager.pagoRcaConfigurator.shouldEnableGalleryScan
    }

    /**
     * Answers from the insurance terms footer flag.
     */
    public fun shouldShowBottomBar(): Boolean {
        return PagoRcaManager.pagoRcaConfigurator.shouldShowInsuranceTermsFooter
    }
}
