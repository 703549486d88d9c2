/*
 * Provides PermissionUiHandlerImplementation to Koin entirely from scope dependencies: the
 * permission context wrapper, strings and shared preferences.
 */
package app.pago.rca.ui

import app.pago.rca.permissionHandlers.PermissionUiHandlerImplementation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PermissionUiHandlerCreator:
    Function2<Scope, ParametersHolder, PermissionUiHandlerImplementation>{

    /**
     * The parameters are never read, so values passed by the caller have no effect.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PermissionUiHandlerImplementation{
        return PermissionUiHandlerImplementation(
            contextPermissionWrapper = scope.get(),
            stringWrapper = scope.get(),
            sharedPrefManager = scope.get()
        )
    }
}
