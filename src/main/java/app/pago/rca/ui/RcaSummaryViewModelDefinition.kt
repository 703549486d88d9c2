/*
 * Koin factory for RcaSummaryViewModel, the widest definition here: eight collaborators come from
 * the scope, only the activity view model comes from the caller, and the dispatcher and saved
 * state are passed as named arguments.
 */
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
 * Only parameter index 0 is read; the SavedStateHandle is fetched with scope.get like the
 * repositories rather than by index, so a missing binding fails at scope resolution.
 */
internal object RcaSummaryViewModelDefinition : Function2<Scope, ParametersHolder, RcaSummaryViewModel> {
    // The tenth constructor parameter (a Long) keeps its default value, so the last two are passed by name.
    override fun invoke(scope: Scope, parameters: ParametersHolder): RcaSummaryViewModel = RcaSummaryViewModel(
        parameters.elementAt(0, PagoActivityViewModel::class),
        scope.get<StringWrapper>(),
        scope.get<CarRepository>(),
        scope.get<PersonRepository>(),
        scope.get<RcaRepository>(),
        scope.get<UserProfileRepository>(),
        scope.get<ExtraInfoWrapper>(),
        scope.get<ActionTimerUseCase>(),
        scope.get<FileManager>(),
        dispatcher = Dispatchers.IO,
        savedStateHandle = scope.get<SavedStateHandle>()
    )
}
