/*
 * Forwards each driver details value to driverDetailsObserver, cancelling unfinished handling when
 * newer details arrive.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.flow.collectLatest

internal suspend fun RcaSummaryFragment.collectDriverDetails(viewModel: RcaSummaryViewModel) {
    viewModel.getDriverDetailsView().collectLatest(this::driverDetailsObserver)
}
