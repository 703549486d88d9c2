/*
 * Collects the model's apartment stream into an ApartmentInputCollector, so each emitted value
 * lands in the apartment field.
 */
package app.pago.rca.ui.address

class ApartmentInputObserver(
    private val model: AddressDetailsPageViewModel,
    private val fragment: AddressDetailsPageFragment,
) {
    /**
     * Suspends for as long as the collection runs.
     */
    suspend fun observe() {
        model.apartment.collect(
            ApartmentInputCollector(fragment)
        )
    }
}
