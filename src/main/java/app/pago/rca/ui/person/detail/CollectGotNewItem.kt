/*
 * Hands every person emitted on the view model's new-item flow to newItemSaved.
 */
package app.pago.rca.ui.person.detail

import kotlinx.coroutines.flow.collectLatest

private suspend fun PersonDetailFragment.collectGotNewItem() {
    personDetailViewModel.gotNewItem.collectLatest { person ->
        newItemSaved(person)
    }
}
