/*
 * Runs hideResendEmailButtonObserver for each hide signal until the flow completes or collection
 * is cancelled.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal suspend fun RcaSummaryFragment.collectHideResendEmailButton(viewModel: RcaSummaryViewModel) {
    viewModel.getHideResendEmailButton().collectLatest(this::hideResendEmailButtonObserver)
}
