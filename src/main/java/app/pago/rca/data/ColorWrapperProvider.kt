/*
 * Creates a ColorWrapper for Koin from the Android Context resolved in the scope.
 */
package app.pago.rca.data

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ColorWrapper

internal val colorWrapperProvider: Scope.(ParametersHolder) -> ColorWrapper = {
    ColorWrapper(
        get<Context>()
    )
}
