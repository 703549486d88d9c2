package app.pago.rca.ui.car.summary

import android.os.Bundle

/**
 * Reads the leasing-checkbox outcome from [checkboxBundle], clears it from the bundle
 * and applies it to the car.
 */
internal fun CarSummaryViewModel.applyLeasingCheckboxResult(checkboxBundle: Bundle) {
    val isChecked = checkboxBundle.getBoolean("CHECKBOX_TRUTH", false)
    // Removing the key means a later call with this bundle reads the default false.
    checkboxBundle.remove("CHECKBOX_TRUTH")
    updateLeasing(isChecked)
}
