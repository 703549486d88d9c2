/*
 * Forwards each non-null address emitted into it to the fragment, together with the edit-mode flag
 * read from the view model. Null emissions are dropped, so nothing is returned for them.
 */
package app.pago.rca.ui.address

import app.pago.rca.domain.models.address.PagoAddress
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.last

class AddressResultCollector(
    private val fragment: AddressDetailsPageFragment,
    private val model: AddressDetailsPageViewModel
) : FlowCollector<PagoAddress?> {

    override suspend fun emit(value: PagoAddress?) {
        value?.let {

            // The result is returned together with the last edit-mode value.
            val isEditMode = model.isEditMode.last()

            fragment.returnResult(it, isEditMode)
        }
    }
}
