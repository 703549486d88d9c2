/*
 * Pipes the model's address-alias stream into a LocationAliasCollector, which refreshes the alias
 * name and icon on each emission.
 */
package app.pago.rca.ui.address

class LocationAliasObserver(
    private val model: AddressDetailsPageViewModel,
    private val fragment: AddressDetailsPageFragment,
) {
    suspend fun observe() {
        model.addressAlias.collect(
            LocationAliasCollector(fragment)
        )
    }
}
