package app.pago.rca.ui.picker

/**
 * Which list the radio picker shows.
 */
enum class CarDataType {
    FUEL,
    DATE,
    PURPOSE
}
