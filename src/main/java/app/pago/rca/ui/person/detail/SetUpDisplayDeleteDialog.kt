/*
 * Shows the delete screen for each value the view model emits.
 */
package app.pago.rca.ui.person.detail

suspend fun setUpDisplayDeleteDialog(fragment: PersonDetailFragment) {
    fragment.personDetailViewModel.displayDeleteDialog.collect { fragment.showDeleteScreen(it) }
}
