package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.FlowCollector

/**
 * Equality check, so hideLoading fires only when the count matches the list size exactly.
 */
class HideLoadingCollector(val viewModel: RcaSummaryViewModel): FlowCollector<Int> {
    override suspend fun emit(it: Int) {
        // Hide the loading state once every initial load has finished
        if(it == viewModel.getInitialValueFnList.size) {
            viewModel.activityViewModel.hideLoading()
        }
    }
}
