/*
 * Holds two visibility flags and a drawable name for deleting a car.
 */
package app.pago.rca.ui.car

data class DeleteCarEventAttrs(
    val isDeleteMenuItemVisible: Boolean,
    val isCarDeleteButtonVisible: Boolean,
    val deleteDrawableName: String
)
