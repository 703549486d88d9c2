/*
 * Mirrors each emitted active RCA expiration date into the fragment's expiration date view.
 */
package app.pago.rca.ui.car.summary

import kotlinx.coroutines.flow.collectLatest

suspend fun CarSummaryFragment.observeActiveRcaExpirationDate(model: CarSummaryViewModel) {
    model.activeRcaExpirationDate.collectLatest { date ->
        binding.expirationDate.text = date
    }
}
