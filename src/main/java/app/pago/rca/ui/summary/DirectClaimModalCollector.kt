/*
 * Passes each direct-claim intro model straight to the fragment's direct-claim modal.
 */
package app.pago.rca.ui.summary

import app.pago.ui.model.PagoIntroModel

internal class DirectClaimModalCollector(private val fragment: RcaSummaryFragment) {
    suspend operator fun invoke(data: PagoIntroModel) {
        fragment.showDirectClaimModal(data)
    }
}
