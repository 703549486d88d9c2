/*
 * Builds a DemoViewModel for Koin, taking the activity view model from the caller and resolving
 * the config provider and extra-info wrapper from the scope.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.demo.DemoViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DemoViewModelDefinition : (Scope, ParametersHolder) -> DemoViewModel{
    override fun invoke(scope: Scope, params: ParametersHolder): DemoViewModel {
        // Only index 0 is read, so any further parameters are ignored.
        val activityModel = params.elementAt<PagoActivityViewModel>(0, PagoActivityViewModel::class)
        return DemoViewModel(
            configProvider = scope.get(),
            activityViewModel = activityModel,
            extraInfoWrapper =  scope.get()
        )
    }
}
