/*
 * Shows non-null driver details in binding.driverDetails; a null model is skipped, leaving the
 * current view unchanged.
 */
package app.pago.rca.ui.summary

import app.pago.ui.model.PagoDetailsModel

internal suspend fun RcaSummaryFragment.driverDetailsObserver(pagoDriverDetailsModel: PagoDetailsModel?) {
    pagoDriverDetailsModel?.let {
        binding.driverDetails.updateDetailsView(it)
    }
}
