/*
 * Opens the person terms dialog for each navigation event and ignores the emitted value.
 */
package app.pago.rca.ui.person.detail

private suspend fun PersonDetailFragment.collectPersonTermsNavigation() {
    personDetailViewModel.navigateToPersonTerms.collect {
        openPersonTermsDialog()
    }
}
