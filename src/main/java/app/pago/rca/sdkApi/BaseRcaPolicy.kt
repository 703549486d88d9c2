package app.pago.rca.sdkApi

/**
 * RCA policy of a car as the SDK and the integrator exchange it.
 */
interface BaseRcaPolicy {
    var uuid: String?
    var carId: String?
    var endDate: Long?
    var startDate: Long?
    var issuedPago: Boolean?
    var editable: Boolean?
}
