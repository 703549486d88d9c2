package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.data.repository.RcaRepository
import app.pago.rca.domain.models.summary.RcaSummaryPeriodModel
import app.pago.rca.ui.periodDetails.PeriodDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PeriodDetailsViewModelDefinition : Function2<Scope, ParametersHolder, PeriodDetailsViewModel> {
    /**
     * Callers must pass the parameters in this order: PagoActivityViewModel,
     * RcaSummaryPeriodModel, then a Long. The elementAt indexes depend on it.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PeriodDetailsViewModel = PeriodDetailsViewModel(
        p2.elementAt(0, PagoActivityViewModel::class),
        p1.get<RcaRepository>(),
        p2.elementAt(1, RcaSummaryPeriodModel::class),
        p2.elementAt(2, Long::class),
    )
}
