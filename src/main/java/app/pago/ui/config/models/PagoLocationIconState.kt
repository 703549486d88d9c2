/*
 * Names each location-icon state, with a lowercase key equal to the matching
 * PagoLocationIconConfig property name.
 */
package app.pago.ui.config.models

enum class PagoLocationIconState(
    val propertyName: String,
){
    REGULAR(propertyName = "regular"),
    SELECTED(propertyName = "selected"),
    DESELECTED(propertyName = "deselected"),
    DISABLED(propertyName = "disabled")
}
