/*
 * Forwards each apartment text change to the address view model.
 */
package app.pago.rca.ui.address

class ApartmentListener(private val receiver: AddressDetailsPageViewModel) : (String) -> Unit {
    override fun invoke(text: String) {
        receiver.onApartmentChange(text)
    }
}
