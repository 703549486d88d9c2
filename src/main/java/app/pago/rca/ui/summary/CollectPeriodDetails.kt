/*
 * Pushes each period details value from the view model into the period details view.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectPeriodDetails(viewModel: RcaSummaryViewModel, fragment: RcaSummaryFragment) {
    viewModel.getPeriodDetailsView().collectLatest {
        // Null emissions are skipped, so the view keeps its last contents.
        if (it != null) {
            fragment.binding.periodDetails.updateDetailsView(it)
        }
    }
}
