/*
 * Shows each error from the phone number state flow on the phone number field.
 */
package app.pago.rca.ui.person.detail

private suspend fun PersonDetailFragment.collectPhoneNumberErrors() {
    personDetailViewModel.phoneNumberStateFlow.errorFlow.collect { error ->
        binding.phoneNumber.showError(error)
    }
}
