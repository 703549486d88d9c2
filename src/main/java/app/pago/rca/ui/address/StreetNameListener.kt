/*
 * Forwards each street name text change to the address view model.
 */
package app.pago.rca.ui.address

class StreetNameListener(private val receiver: AddressDetailsPageViewModel) : (String) -> Unit {
    override fun invoke(text: String) {
        receiver.onStreetNameChange(text)
    }
}
