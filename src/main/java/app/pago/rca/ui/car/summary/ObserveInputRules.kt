/*
 * Reapplies the fragment's input rules each time the view model emits a new input data list.
 */
package app.pago.rca.ui.car.summary

import kotlinx.coroutines.flow.collectLatest

internal suspend fun CarSummaryFragment.observeInputRules(viewModel: CarSummaryViewModel) {
    viewModel.inputDataList.collectLatest { list ->
        setInputsRules(list)
    }
}
