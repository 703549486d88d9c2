/*
 * Decides whether the button is enabled; the plate pattern check only counts when the first
 * license plate field flag is set.
 */
package app.pago.rca.ui.car.carIntro

class ShouldEnableButtonCombiner() {
    operator fun invoke(
        eitherRegNumberOrVinIsValid: Boolean,
        isLicensePlateByPattern: Boolean,
        firstLicensePlateField: Boolean,
    ): Boolean {
        var shouldEnableButton = eitherRegNumberOrVinIsValid
        if (firstLicensePlateField) {
            shouldEnableButton = eitherRegNumberOrVinIsValid && isLicensePlateByPattern
        }
        return shouldEnableButton
    }
}
