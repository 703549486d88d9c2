/*
 * Unchecks the confirmation checkbox when value is true; false changes nothing.
 */
package app.pago.rca.ui.car.summary

internal fun CarSummaryFragment.resetConfirmationCheckBox(value: Boolean) {
    if (value) {
        binding.confirmationCheckBox.checked = false
    }
}
