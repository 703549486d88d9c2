/*
 * Forwards owner details values to ownerDetailsObserver, dropping unfinished handling when a newer
 * value comes.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal suspend fun RcaSummaryFragment.collectOwnerDetails(viewModel: RcaSummaryViewModel) {
    viewModel.getOwnerDetailsView().collectLatest(this::ownerDetailsObserver)
}
