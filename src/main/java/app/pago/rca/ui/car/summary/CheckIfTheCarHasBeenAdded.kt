/*
 * Emits whether a registration number belongs to an already added car, asking the repository only
 * for numbers that fit the pattern and differ from the default car's.
 */
package app.pago.rca.ui.car.summary

import java.util.regex.Pattern

suspend fun CarSummaryViewModel.checkIfTheCarHasBeenAdded(registrationNumber: String?) {
    val regex =
        "(^(AB|AR|AG|BC|BH|BN|BT|BV|BR|BZ|CS|CL|CJ|CT|CV|DB|DJ|GL|GR|GJ|HR|HD|IL|IS|IF|MM|MH|MS|NT|OT|PH|SM|SJ|SB|SV|TR|TM|TL|VS|VL|VN)\\d{2}[A-Z]{3}$)|(^B\\d{2,3}[A-Z]{3}$)"
    val pattern = Pattern.compile(regex)
    // Null, non-matching or unchanged numbers skip the lookup and emit false; the pattern needs
    // uppercase, so B123ABC is checked but b123abc emits false.
    if (registrationNumber != null && pattern.matcher(registrationNumber).matches() && registrationNumber != defaultPagoCar.registrationNumber) {
        carIsAlreadyAdded.emit(
            carRepository.isCarAlreadyAdded(registrationNumber)
        )
    } else {
        carIsAlreadyAdded.emit(false)
    }
}
