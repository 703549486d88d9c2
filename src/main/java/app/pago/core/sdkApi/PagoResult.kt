/*
 * The outcome of an operation: success with data, an error screen, or a loading state.
 */
package app.pago.core.sdkApi

sealed class PagoResult<out T> {
    data class Success<out T>(val data: T) : PagoResult<T>()
    data class Error(val error: PagoErrorResponse) : PagoResult<Nothing> ()

    data class Loading(val isLoading: Boolean) : PagoResult<Nothing>()
}
