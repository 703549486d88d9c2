/*
 * Picks the registration number error message: a pattern mismatch wins over an already-added car,
 * and a valid new number yields null.
 */
package app.pago.rca.ui.car.carIntro

import app.pago.rca.R

class RegistrationNumberErrorProvider(
    private val isRegNumberByPattern: Boolean,
    private val isCarAlreadyAdded: Boolean,
) : () -> Int? {
    override fun invoke(): Int? = when {
        !isRegNumberByPattern -> R.string.pago_car_registration_error
        isCarAlreadyAdded -> R.string.pago_car_registration_found
        else -> null
    }
}
