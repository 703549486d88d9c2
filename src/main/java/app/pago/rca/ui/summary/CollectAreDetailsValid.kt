/*
 * Mirrors the view model's details-valid flow onto the enabled state of the show-offers button.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectAreDetailsValid(viewModel: RcaSummaryViewModel, fragment: RcaSummaryFragment) {
    viewModel.getAreDetailsValid().collectLatest {
        fragment.binding.showOffersBtn.setEnabled(it)
    }
}
