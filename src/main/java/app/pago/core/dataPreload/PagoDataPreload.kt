/*
 * Abstract base for loading, preloading and retrying data of type T with a context and version
 * string, exposing a nullable retry flag that subclasses set.
 */
package app.pago.core.dataPreload

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class PagoDataPreload<T> {
    /**
     * Starts as null, so readers can tell an unset retry state from true or false.
     */
    protected val _shouldRetryPreload: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    internal val shouldRetryPreload: StateFlow<Boolean?> = _shouldRetryPreload.asStateFlow()

    abstract suspend fun getPreloadedData(context: Context): T
    abstract suspend fun preloadData(context: Context, version: String)
    abstract suspend fun retryPreload(context: Context, version: String): Boolean

}
