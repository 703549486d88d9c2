/*
 * Builds an ActionTimerUseCase for Koin by resolving its shared preference manager and RCA
 * repository from the current scope.
 */
package app.pago.rca.data

import app.pago.core.prefs.PagoSharedPreferenceManager
import app.pago.rca.data.repository.RcaRepository
import app.pago.rca.domain.useCase.ActionTimerUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The parameters are ignored.
 */
internal val actionTimerUseCaseProvider: Scope.(ParametersHolder) -> ActionTimerUseCase = {
    ActionTimerUseCase(
        get<PagoSharedPreferenceManager>(),
        get<RcaRepository>()
    )
}
