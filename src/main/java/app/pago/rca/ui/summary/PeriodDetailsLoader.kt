/*
 * Validates the period details and rechecks overall validity; the given model itself is never
 * read.
 */
package app.pago.rca.ui.summary

import app.pago.rca.domain.models.summary.RcaSummaryPeriodModel

class PeriodDetailsLoader(private val viewModel: RcaSummaryViewModel) {
    suspend operator fun invoke(model: RcaSummaryPeriodModel) {
        viewModel.validatePeriodDetails()
        viewModel.checkDetailsValidity()
    }
}
