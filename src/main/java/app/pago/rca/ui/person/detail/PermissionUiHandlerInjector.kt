/*
 * Defers lookup of the permission UI handler until the function is invoked, passing the stored
 * qualifier and parameters to the given component's Koin scope on each call.
 */
package app.pago.rca.ui.person.detail

import android.content.ComponentCallbacks
import app.pago.rca.permissionHandlers.PermissionUiHandlerImplementation
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [PermissionUiHandlerImplementation] from the Koin scope of [callbacks].
 */
internal class PermissionUiHandlerInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> PermissionUiHandlerImplementation {
    /**
     * Resolution happens at call time, so the component's scope must exist by then; a missing
     * definition makes Koin throw.
     */
    override fun invoke(): PermissionUiHandlerImplementation = callbacks.getKoinScope().get<PermissionUiHandlerImplementation>(qualifier = qualifier, parameters = parameters)
}
