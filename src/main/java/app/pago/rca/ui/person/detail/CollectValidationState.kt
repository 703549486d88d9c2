/*
 * Enables or disables the add button with each Boolean that the validation controller, bound to
 * the view lifecycle, emits.
 */
package app.pago.rca.ui.person.detail

private suspend fun PersonDetailFragment.collectValidationState() {
    personDetailViewModel.getValidationController().validateOnLifecycle(viewLifecycleOwner).collect {
        binding.addPersonsBtn.isEnabled = it
    }
}
