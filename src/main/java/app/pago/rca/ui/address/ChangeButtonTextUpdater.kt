/*
 * Sets the change button's label from a string resource id resolved through the fragment.
 */
package app.pago.rca.ui.address

class ChangeButtonTextUpdater(private val fragment: AddressDetailsPageFragment) {
    fun update(textResId: Int) {
        fragment.binding.changeBtn.setText(fragment.getString(textResId))
    }
}
