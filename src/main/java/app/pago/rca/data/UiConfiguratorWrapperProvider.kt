/*
 * Constructs a UiConfiguratorWrapper for Koin, needing nothing from the scope or parameters.
 */
package app.pago.rca.data

import app.pago.rca.domain.useCase.UiConfiguratorWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val uIConfiguratorWrapperProvider: Scope.(ParametersHolder) -> UiConfiguratorWrapper = {
    UiConfiguratorWrapper()
}
