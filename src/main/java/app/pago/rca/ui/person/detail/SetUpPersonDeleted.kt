/*
 * Passes each person deleted event from the view model to the fragment.
 */
package app.pago.rca.ui.person.detail

suspend fun setUpPersonDeleted(fragment: PersonDetailFragment) {
    fragment.personDetailViewModel.personDeletedEvent.collect { fragment.personDeleted(it) }
}
