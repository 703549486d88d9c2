/*
 * Publishes the leasing company list, then sets the displayed car's leasing company name from the
 * entry whose id matches the default car's; a null or unmatched id changes nothing.
 */
package app.pago.rca.ui.car.summary

import app.pago.rca.domain.models.RcaStaticModel

suspend fun CarSummaryViewModel.leasingCompaniesCollector(list: List<RcaStaticModel>) {
    _listOfLeasingCompanies.emit(list)
    defaultPagoCar.idOfLeasingCompany?.let { id ->
        list.firstOrNull { it.id == id }?.let {
            _pagoCar.value = _pagoCar.value.copy(leasingCompanyName = it.name)
        }
    }
}
