/*
 * Keeps the driver switch in step with the view model's driver-differs-from-owner flow.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectDriverDifferentFromOwnerChecked(viewModel: RcaSummaryViewModel, fragment: RcaSummaryFragment) {
    viewModel.isDriverDifferentFromOwnerChecked().collectLatest {
        fragment.binding.driverSwitchView.switchChecked = it
        // The same flag goes to scrollToField along with the driver details view.
        fragment.scrollToField(fragment.binding.driverDetails, it)
    }
}
