/*
 * Updates license start date visibility with each value of the view model's driver license flow.
 */
package app.pago.rca.ui.person.detail

suspend fun setUpHasDriverLicense(fragment: PersonDetailFragment) {
    fragment.personDetailViewModel.hasDriverLicenseStateFlow.collect { hasActiveDriverLicense ->
        fragment.handleLicenseStartDateVisibility(hasActiveDriverLicense)
    }
}
