/*
 * Shows the fragment's delete-address button while the emitted edit-mode flag is true, and sets it
 * to GONE, so it takes no layout space, when false.
 */
package app.pago.rca.ui.address

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class EditModeCollector(
    private val fragment: AddressDetailsPageFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.binding.deleteAddressBtn.visibility =
            if (value) View.VISIBLE else View.GONE
    }
}
