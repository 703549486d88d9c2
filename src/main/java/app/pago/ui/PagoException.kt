/*
 * Defines the library's exception type, wrapping a message and a cause.
 */
package app.pago.ui

class PagoException(
    message: String? = null,
    throwable: Throwable? = null
) : Exception(message, throwable)
