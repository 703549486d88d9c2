package app.pago.rca.ui.car

import app.pago.rca.domain.models.car.PagoListCar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Updates the empty state and orders cars: complete cars with a policy (sorted),
 * then incomplete cars, then complete cars without a policy.
 */
fun CarListViewModel.sortedCars(source: Flow<List<PagoListCar>>): Flow<List<PagoListCar>> {
    return source.map {
        // Emitted on every list, before sorting, so an empty list still updates the empty state.
        _emptyState.emit(it.isEmpty())
        invalidateCarDeleteEventAttrs(it.isEmpty())

        val completeList = it.filter { car -> car.isComplete() }
        val completeSortedByExpirationList =
            completeList.filter { car -> car.policy != null }.sortedWith(CarListSortedBy())
        val pendingCarList = it.filter { car -> !car.isComplete() }
        // Despite the name, these are complete cars without a policy.
        val inCompleteSortedByDateList = completeList.filter { car -> car.policy == null }

        // The three filters split the list without overlap, so every car appears exactly once.
        listOf(
            completeSortedByExpirationList,
            pendingCarList,
            inCompleteSortedByDateList
        ).flatten()
    }
}
