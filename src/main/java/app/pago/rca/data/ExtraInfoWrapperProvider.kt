/*
 * Builds an ExtraInfoWrapper for Koin around the scope's ExtraInfoRepository; resolution fails if
 * no repository definition exists.
 */
package app.pago.rca.data

import app.pago.rca.data.repository.ExtraInfoRepository
import app.pago.rca.domain.useCase.ExtraInfoWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val extraInfoWrapperProvider: Scope.(ParametersHolder) -> ExtraInfoWrapper = {
    ExtraInfoWrapper(
        get<ExtraInfoRepository>()
    )
}
