/*
 * Rebuilds the leasing field's autocomplete adapter from each company list the view model emits,
 * passing a mutable copy of the list.
 */
package app.pago.rca.ui.car.summary

import app.pago.ui.R
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CarSummaryFragment.observeLeasingCompanies(viewModel: CarSummaryViewModel) {
    viewModel.listOfLeasingCompanies.collectLatest { companyList ->
        binding.carLeasing.setAutoCompleteAdapter(
            R.layout.pago_autocomplete_adapter_item,
            companyList.toMutableList()
        )
    }
}
