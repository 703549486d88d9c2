/*
 * Koin factory for ActiveRcaViewModel, built only from caller-supplied parameters.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.ui.car.activeRca.ActiveRcaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ActiveRcaViewModelDefinition : Function2<Scope, ParametersHolder, ActiveRcaViewModel> {
    /**
     * Indices must match the caller's order; a null Boolean at index 1 becomes false and a null
     * Long at index 2 becomes -1L.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActiveRcaViewModel = ActiveRcaViewModel(
        parameters.elementAt(0, PagoActivityViewModel::class),
        parameters.elementAt<Boolean?>(1, Boolean::class) ?: false,
        parameters.elementAt<Long?>(2, Long::class) ?: -1L
    )
}
