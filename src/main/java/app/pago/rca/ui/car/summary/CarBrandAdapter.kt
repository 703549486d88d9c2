/*
 * Loads the given brand names into the car brand field's autocomplete, using a copied list and the
 * shared item layout.
 */
package app.pago.rca.ui.car.summary

import app.pago.ui.R

internal fun CarSummaryFragment.setCarBrandAdapter(list: List<String>) {
    binding.carBrand.setAutoCompleteAdapter(
        R.layout.pago_autocomplete_adapter_item,
        list.toMutableList(),
    )
}
