/*
 * Passes each text resource id from the model's alias-choose stream to the fragment's change
 * button, using ChangeButtonTextUpdater.
 */
package app.pago.rca.ui.address

import kotlinx.coroutines.flow.collectLatest

class AddressAliasChooseButtonObserver(
    private val model: AddressDetailsPageViewModel,
    private val fragment: AddressDetailsPageFragment,
) {
    suspend fun observe() {
        model.addressAliasChooseButtonText.collectLatest {
            ChangeButtonTextUpdater(fragment).update(it)
        }
    }
}
