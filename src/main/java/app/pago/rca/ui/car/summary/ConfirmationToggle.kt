/*
 * Emits the opposite of the given state, so passing true emits false.
 */
package app.pago.rca.ui.car.summary

suspend fun CarSummaryViewModel.confirmationToggle(isChecked: Boolean) {
    isConfirmationChecked.emit(!isChecked)
}
