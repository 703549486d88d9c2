/*
 * Plays the confirmation checkbox's error animation each time the validator's flow emits, whatever
 * value it carries.
 */
package app.pago.rca.ui.car.summary

import kotlinx.coroutines.flow.collectLatest

internal suspend fun CarSummaryFragment.observeConfirmErrorAnimation(model: CarSummaryViewModel) {
    model.fieldsValidator.showConfirmErrorAnimation.collectLatest {
        binding.confirmationCheckBox.animateOnError()
    }
}
