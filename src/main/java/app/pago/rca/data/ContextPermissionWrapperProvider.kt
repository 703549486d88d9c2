/*
 * Constructs a ContextPermissionWrapper for Koin with no dependencies; the scope and parameters
 * are not read.
 */
package app.pago.rca.data

import app.pago.buffer.usecase.ContextPermissionWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val contextPermissionWrapperProvider: Scope.(ParametersHolder) -> ContextPermissionWrapper = {
    ContextPermissionWrapper()
}
