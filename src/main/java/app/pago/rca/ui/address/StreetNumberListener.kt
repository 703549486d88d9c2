/*
 * Forwards each street number text change to the address view model.
 */
package app.pago.rca.ui.address

class StreetNumberListener(private val receiver: AddressDetailsPageViewModel) : (String) -> Unit {
    override fun invoke(text: String) {
        receiver.onStreetNumberChange(text)
    }
}
