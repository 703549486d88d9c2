/*
 * Builds a CarHooksManager from the car repository and preference manager in the scope, and gives
 * it a coroutine scope on Dispatchers.IO.
 */
package app.pago.rca.data

import app.pago.rca.domain.manager.CarHooksManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

//This object contains the parameters to provide an impl for the CarHooksManager
internal object CarHooksManagerDefinition : Definition<CarHooksManager> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CarHooksManager {
        // CoroutineScope() adds a fresh Job, so each manager built here gets its own scope, not
        // one shared with other objects.
        return CarHooksManager(
            carRepository = scope.get(),
            sharedPreferenceManager = scope.get(),
            scope = CoroutineScope(Dispatchers.IO)
        )
    }
}
