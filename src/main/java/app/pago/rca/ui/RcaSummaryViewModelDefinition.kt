package app.pago.rca.ui

import androidx.lifecycle.SavedStateHandle
import app.pago.buffer.PagoActivityViewModel
import app.pago.buffer.files.FileManager
import app.pago.core.managers.StringWrapper
import app.pago.rca.data.repository.CarRepository
import app.pago.rca.data.repository.PersonRepository
import app.pago.rca.data.repository.RcaRepository
import app.pago.rca.data.repository.UserProfileRepository
import app.pago.rca.domain.useCase.ActionTimerUseCase
import app.pago.rca.domain.useCase.ExtraInfoWrapper
import app.pago.rca.ui.summary.RcaSummaryViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Only the PagoActivityViewModel comes from call-site parameters, at index 0. Everything else,
 * including SavedStateHandle, is resolved from the scope, and Dispatchers.IO is fixed here rather
 * than injected.
 */
internal object RcaSummaryViewModelDefinition : Function2<Scope, ParametersHolder, RcaSummaryViewModel> {
    // The tenth constructor parameter (a Long) keeps its default value, so the last two are passed by name.
    override fun invoke(p1: Scope, p2: ParametersHolder): RcaSummaryViewModel = RcaSummaryViewModel(
        p2.elementAt(0, PagoActivityViewModel::class),
        p1.get<StringWrapper>(),
        p1.get<CarRepository>(),
        p1.get<PersonRepository>(),
        p1.get<RcaRepository>(),
        p1.get<UserProfileRepository>(),
        p1.get<ExtraInfoWrapper>(),
        p1.get<ActionTimerUseCase>(),
        p1.get<FileManager>(),
        dispatcher = Dispatchers.IO,
        savedStateHandle = p1.get<SavedStateHandle>()
    )
}
