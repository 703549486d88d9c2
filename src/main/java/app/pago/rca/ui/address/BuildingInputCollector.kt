/*
 * Writes each building string it receives into the fragment's building input field;
 * BuildingInputObserver feeds it from the model.
 */
package app.pago.rca.ui.address

import kotlinx.coroutines.flow.FlowCollector

class BuildingInputCollector(
    private val fragment: AddressDetailsPageFragment,
) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.binding.buildingInput.setText(value)
    }

}
