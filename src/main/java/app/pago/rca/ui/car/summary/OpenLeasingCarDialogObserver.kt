/*
 * Opens the leasing car dialog each time the fragment's viewModel emits on that flow.
 */
package app.pago.rca.ui.car.summary

import kotlinx.coroutines.flow.collectLatest

internal suspend fun CarSummaryFragment.observeOpenLeasingCarDialog() {
    viewModel.openLeasingCarDialog.collectLatest {
        openLeasingCarDialog()
    }
}
