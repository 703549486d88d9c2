/*
 * Enables the continue button exactly when the validator's latest emitted value is true.
 */
package app.pago.rca.ui.car.summary

import kotlinx.coroutines.flow.collectLatest

suspend fun CarSummaryFragment.observeAreFieldsValid(model: CarSummaryViewModel) {
    model.fieldsValidator.areFieldsValid.collectLatest { isValid ->
        binding.continueBtn.isEnabled = isValid
    }
}
