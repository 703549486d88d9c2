/*
 * Handles the drivers fetch. On success it keeps only the people whose uuid is in the given id
 * array. If any remain, it shows the driver cell, marks the driver as different from the owner and
 * stores them. A finished loading state adds one to the shared initial-load counter.
 */
package app.pago.rca.ui.summary

import android.view.View

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.domain.models.person.PagoPerson

import kotlinx.coroutines.flow.FlowCollector

class DriversResultCollector(
    private val viewModel: RcaSummaryViewModel,
    private val driverList: Array<String>
) : FlowCollector<PagoResult<List<PagoPerson>>> {
    override suspend fun emit(value: PagoResult<List<PagoPerson>>) {
        when (value) {
            is PagoResult.Success -> {
                // For example, three fetched people with only one uuid in driverList leave a
                // single driver.
                val drivers = value.data.filter {
                    driverList.contains(it.uuid)
                }
                // An empty match changes nothing, so the cell visibility and the checkbox keep
                // their current state.
                if (drivers.isNotEmpty()) {
                    viewModel._driverCellVisibility.value = View.VISIBLE
                    viewModel._isDriverDifferentFromOwnerChecked.value = true
                    viewModel.setDriverDetails(drivers)
                }
            }

            is PagoResult.Loading -> {
                // Count each finished initial load
                if (!(value.isLoading)) {
                    viewModel.initialDataLoadingCounter.value += 1
                }
            }

            is PagoResult.Error -> {
            }
        }
    }
}
