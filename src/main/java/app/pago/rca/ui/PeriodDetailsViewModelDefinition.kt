/*
 * Koin factory for PeriodDetailsViewModel; only RcaRepository comes from the scope, and everything
 * else comes from the caller.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.data.repository.RcaRepository
import app.pago.rca.domain.models.summary.RcaSummaryPeriodModel
import app.pago.rca.ui.periodDetails.PeriodDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PeriodDetailsViewModelDefinition : Function2<Scope, ParametersHolder, PeriodDetailsViewModel> {
    /**
     * Parameter order is the activity view model, then RcaSummaryPeriodModel, then a Long, each
     * read without a fallback, so a missing value cannot be defaulted here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PeriodDetailsViewModel = PeriodDetailsViewModel(
        parameters.elementAt(0, PagoActivityViewModel::class),
        scope.get<RcaRepository>(),
        parameters.elementAt(1, RcaSummaryPeriodModel::class),
        parameters.elementAt(2, Long::class),
    )
}
