/*
 * Copies each emitted address text into the fragment's address view.
 */
package app.pago.rca.ui.car.summary

import kotlinx.coroutines.flow.collectLatest

suspend fun CarSummaryFragment.observeAddressText(model: CarSummaryViewModel) {
    model.addressText.collectLatest { text ->
        binding.address.text = text
    }
}
