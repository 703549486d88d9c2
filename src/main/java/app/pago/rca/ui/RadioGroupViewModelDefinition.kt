/*
 * Builds a RadioGroupViewModel for Koin from up to four positional parameters, with the string
 * wrapper and RCA and car repositories resolved from the scope.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.ui.picker.CarDataType
import app.pago.rca.ui.picker.RadioGroupViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RadioGroupViewModelDefinition : (Scope, ParametersHolder) -> RadioGroupViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): RadioGroupViewModel {
        val activityModel = params.elementAt<PagoActivityViewModel>(0, PagoActivityViewModel::class)
        // The Int read here is passed to the view model as preselectedId.
        val title = params.elementAt<Int>(1, Int::class)
        val dataType = params.elementAt<CarDataType>(2, CarDataType::class)
        // Index 3 is read as nullable, so a null value becomes false; for example, passing null
        // yields createdWithFragmentManager = false.
        val canModifyList = params.elementAt<Boolean?>(3, Boolean::class) ?: false
        return RadioGroupViewModel(
            activityViewModel = activityModel,
            preselectedId = title,
            screenType = dataType,
            stringWrapper = scope.get(),
            rcaRepository = scope.get(),
            carRepository = scope.get(),
            createdWithFragmentManager = canModifyList
        )
    }
}
