package app.pago.core.exceptions

/**
 * Throws an exception indicating that PagoSDK failed to initialize.
 */
public class PagoSDKInitializationException(message: String? = null, throwable: Throwable? = null) :
    PagoException(message, throwable)
