/*
 * Sets the add button's text from each value the view model emits.
 */
package app.pago.rca.ui.person.detail

private suspend fun PersonDetailFragment.collectPrimaryButtonText() {
    personDetailViewModel.primaryButtonText.collect {
        binding.addPersonsBtn.setText(it)
    }
}
