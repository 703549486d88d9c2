/*
 * Pushes non-null owner details into binding.ownerDetails; null values are ignored and leave the
 * view as it is.
 */
package app.pago.rca.ui.summary

import app.pago.ui.model.PagoDetailsModel

internal suspend fun RcaSummaryFragment.ownerDetailsObserver(pagoOwnerDetailsModel: PagoDetailsModel?) {
    pagoOwnerDetailsModel?.let {
        binding.ownerDetails.updateDetailsView(it)
    }
}
