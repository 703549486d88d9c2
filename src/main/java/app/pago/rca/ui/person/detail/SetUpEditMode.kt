/*
 * Prepares the person-detail screen either to edit the given person or, when person is null, to
 * add one, through view-model flows and the activity title.
 */
package app.pago.rca.ui.person.detail

import app.pago.rca.R
import app.pago.rca.sdkApi.models.BasePagoPerson

internal suspend fun setUpEditMode(
    person: BasePagoPerson?,
    viewModel: PersonDetailViewModel
) {
    if (person != null) {
        viewModel._isCompanyType.emit(person.isCompany)
        viewModel._isEditMode.emit(true)
        viewModel._primaryButtonText.emit(R.string.pago_save_and_continue)
        viewModel.activityViewModel.setTitle(R.string.pago_edit_person_title)
        
        // The switch is disabled only in driver mode, and only for a person who already has a
        // driver license.
        if (viewModel.isDriverMode && person.hasDriverLicense) {
            viewModel._disableDriverSwitch.emit(true)
        }
    } else {
        viewModel._isEditMode.emit(false)
        viewModel._primaryButtonText.emit(R.string.pago_add_person)
        viewModel.activityViewModel.setTitle(R.string.pago_add_person_title)
        
        // With no person, driver mode hides the switch instead of disabling it.
        if (viewModel.isDriverMode) {
            viewModel._hideDriverSwitch.emit(true)
        }
    }
}
