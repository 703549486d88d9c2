package app.pago.core.exceptions

/**
 * General Sdk Exception.
 */
public open class PagoException(message: String? = null, throwable: Throwable? = null) :
    Exception(message, throwable)
