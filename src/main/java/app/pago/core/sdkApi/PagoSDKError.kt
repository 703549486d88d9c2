package app.pago.core.sdkApi

/**
 * Why a flow finished without running; handed to the host's flow-finished listener.
 */
enum class PagoSDKError {
    DATA_PRELOAD_ERROR
}
