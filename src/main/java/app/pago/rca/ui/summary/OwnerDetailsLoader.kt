/*
 * Checks the owner's driver license, shows the owner in the view and rechecks validity; the owner
 * passed in must actually be a PagoRcaPerson for the cast to succeed.
 */
package app.pago.rca.ui.summary

import app.pago.rca.domain.models.person.PagoPerson
import app.pago.rca.domain.models.person.PagoRcaPerson

class OwnerDetailsLoader(private val viewModel: RcaSummaryViewModel) {
    suspend operator fun invoke(owner: PagoPerson) {
        viewModel.checkOwnerDriverLicense(owner)
        viewModel.setOwnerDetailsView(owner as PagoRcaPerson)
        viewModel.checkDetailsValidity()
    }
}
