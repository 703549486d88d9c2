package app.pago.rca

import app.pago.core.exceptions.PagoException

/**
 *  This Exception will be thrown if config is not set correctly.
 */
class PagoRCAInitializationException(message: String? = null, throwable: Throwable? = null) :
    PagoException(message, throwable)
