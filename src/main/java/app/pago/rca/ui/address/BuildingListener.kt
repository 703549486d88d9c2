/*
 * Forwards each building text change to the address view model.
 */
package app.pago.rca.ui.address

class BuildingListener(private val receiver: AddressDetailsPageViewModel) : (String) -> Unit {
    override fun invoke(text: String) {
        receiver.onBuildingChange(text)
    }
}
