/*
 * Composable helpers that resolve dependencies from the SDK's own Koin application instead of the
 * global one. getViewModel ties a ViewModel to the current ViewModelStoreOwner, so repeated calls
 * from the same owner get the stored instance. get resolves any type from the root scope and
 * remembers it across recompositions.
 */
package app.pago.buffer.koin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.androidx.viewmodel.ext.android.toExtras
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

@OptIn(KoinInternalApi::class)
@Composable
inline fun <reified T : ViewModel> getViewModel(
    noinline parameters: ParametersDefinition? = null
): T {
    val scope = PagoKoinManager.koinApplication.koin.scopeRegistry.rootScope
    // Throws IllegalStateException when the composition provides no ViewModelStoreOwner.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val defaultExtras: CreationExtras = defaultExtras(owner)
    // Navigation arguments, when present, replace the owner's default extras
    val navigationExtras: CreationExtras? = (owner as? NavBackStackEntry)?.arguments?.toExtras(owner)
    return resolveViewModel(
        T::class,
        owner.viewModelStore,
        null,
        navigationExtras ?: defaultExtras,
        null,
        scope,
        parameters
    )
}

@OptIn(KoinInternalApi::class)
@Composable
inline fun <reified T : Any> get(
    noinline parameters: ParametersDefinition? = null
): T {
    val scope = PagoKoinManager.koinApplication.koin.scopeRegistry.rootScope
    // Keyed on the parameters lambda, so passing a new lambda instance on recomposition resolves
    // the dependency again.
    return remember(parameters) {
        scope.get(parameters = parameters)
    }
}
