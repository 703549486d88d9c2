/*
 * Passes each string emitted on the delete flow straight to the fragment's delete-result handler,
 * unchanged.
 */
package app.pago.rca.ui.address

import kotlinx.coroutines.flow.FlowCollector

class DeleteEventCollector(
    private val fragment: AddressDetailsPageFragment
) : FlowCollector<String> {

    override suspend fun emit(value: String) {

        fragment.returnDeleteResult(value)
    }
}
