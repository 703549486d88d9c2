/*
 * Runs showPdfButtonObserver for every show-PDF signal, suspending until the flow ends or is
 * cancelled.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal suspend fun RcaSummaryFragment.collectShowPdfButton(viewModel: RcaSummaryViewModel) {
    viewModel.getShowPDFButton().collectLatest(this::showPdfButtonObserver)
}
