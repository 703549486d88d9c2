/*
 * Collects the model's building stream into a BuildingInputCollector, so each emitted value lands
 * in the building field.
 */
package app.pago.rca.ui.address

class BuildingInputObserver(
    private val model: AddressDetailsPageViewModel,
    private val fragment: AddressDetailsPageFragment,
) {
    /**
     * Suspends for as long as the collection runs.
     */
    suspend fun observe() {
        model.building.collect(
            BuildingInputCollector(fragment)
        )
    }
}
