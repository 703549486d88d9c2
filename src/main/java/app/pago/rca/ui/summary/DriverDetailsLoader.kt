/*
 * Shows the given drivers in the view, then rechecks whether all summary details are valid.
 */
package app.pago.rca.ui.summary

import app.pago.rca.domain.models.person.PagoPerson

class DriverDetailsLoader(private val viewModel: RcaSummaryViewModel) {
    suspend operator fun invoke(driverList: List<PagoPerson>) {
        viewModel.setDriverDetailsView(driverList)
        viewModel.checkDetailsValidity()
    }
}
