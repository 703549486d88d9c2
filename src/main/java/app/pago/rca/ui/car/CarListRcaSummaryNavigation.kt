package app.pago.rca.ui.car

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Navigate to RCA summary for a car using the given owner and driver info. */
fun CarListViewModel.navigateToRcaSummary(carId: String, initialOwnerId: String, initialDriverList: Array<String>) {
    viewModelScope.launch {
        // Arguments follow the generated action's order: car id, owner id, then driver ids.
        val direction = CarListFragmentDirections.actionToSummary(
            carId,
            initialOwnerId,
            initialDriverList
        )
        activityViewModel.navigateTo(direction)
    }
}
