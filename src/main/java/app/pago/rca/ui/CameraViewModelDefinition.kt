/*
 * Builds a CameraViewModel for Koin by mixing two caller-supplied parameters with scope-resolved
 * repository, string and config dependencies.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.permissionHandlers.PermissionFor
import app.pago.rca.ui.camera.CameraViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CameraViewModelDefinition : (Scope, ParametersHolder) -> CameraViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CameraViewModel {
        // The order is fixed: the activity view model must be at index 0 and the PermissionFor
        // value at index 1.
        val activityModel = params.elementAt<PagoActivityViewModel>(0, PagoActivityViewModel::class)
        val permissionType = params.elementAt<PermissionFor>(1, PermissionFor::class)
        // Only the activity view model and permission type vary per call; every other argument
        // comes from the scope.
        return CameraViewModel(
            activityViewModel = activityModel,
            cameraRepository = scope.get(),
            stringWrapper = scope.get(),
            permissionFor = permissionType,
            configProvider = scope.get()
        )
    }
}
