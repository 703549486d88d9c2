/*
 * Binds an AddressCountyOrCityListItem to a row that shows its name on the secondary background
 * and passes the item to onItemClicked when the row is tapped.
 */
package app.pago.rca.ui.address

import app.pago.ravara.decorators.RavaraDecorator
import app.pago.ravara.models.RavaraBaseItem
import app.pago.ravara.models.RavaraCell
import app.pago.rca.databinding.AddressDataListItemBinding
import app.pago.rca.domain.models.address.AddressCountyOrCityListItem
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation

class AddressCountyOrCityCell(
    val onItemClicked: (AddressCountyOrCityListItem) -> Unit
) : RavaraCell<AddressDataListItemBinding, RavaraBaseItem>(
    AddressDataListItemBinding::inflate,
    AddressCountyOrCityListItem::class.java
), UIBehaviour by UIBehaviourDelegation() {

    override fun onBindViewHolder(binding: AddressDataListItemBinding, item: RavaraBaseItem, decorators: List<RavaraDecorator>) {
        // The cast relies on the cell being registered for AddressCountyOrCityListItem; another
        // type would throw ClassCastException.
        val countyOrCity = item as AddressCountyOrCityListItem
        binding.apply {
            setSecondaryBackground(parentView)
            itemTitle.text = countyOrCity.name

            // The listener is reset on each bind, so a recycled row reports the item it currently
            // shows.
            parentView.setOnClickListener {
                onItemClicked(countyOrCity)
            }
        }
    }
}
