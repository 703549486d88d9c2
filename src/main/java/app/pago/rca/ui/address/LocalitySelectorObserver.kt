/*
 * Routes the model's locality stream into a LocalitySelectorCollector, which writes each item's
 * name, or blank for null, to the selector.
 */
package app.pago.rca.ui.address

class LocalitySelectorObserver(
    private val model: AddressDetailsPageViewModel,
    private val fragment: AddressDetailsPageFragment,
) {
    suspend fun observe() {
        model.locality.collect(
            LocalitySelectorCollector(fragment)
        )
    }
}
