/*
 * Applies each visibility value from the view model's flow to the driver details view.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectDriverCellVisibility(viewModel: RcaSummaryViewModel, fragment: RcaSummaryFragment) {
    viewModel.getDriverCellVisibility().collectLatest {
        fragment.binding.driverDetails.visibility = it
    }
}
