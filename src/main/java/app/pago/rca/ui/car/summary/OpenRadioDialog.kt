/*
 * Hands the activity view model a generated navigation action carrying the picker's data type and
 * currently selected id.
 */
package app.pago.rca.ui.car.summary

import app.pago.rca.ui.picker.CarDataType

/**
 * Navigate into the radio-group picker
 */
internal suspend fun CarSummaryViewModel.openRadioDialog(screenType: CarDataType, selectedId: Int) {
    activityViewModel.navigateTo(
        CarSummaryFragmentDirections.actionToRadioGroupFragment(
            screenType = screenType,
            selectedId = selectedId,
        ),
    )
}
