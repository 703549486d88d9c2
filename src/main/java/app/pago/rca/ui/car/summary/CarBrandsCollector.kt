/*
 * Publishes the brand list, then copies into the displayed car the name of the entry whose id
 * matches the default car's brand id.
 */
package app.pago.rca.ui.car.summary

import app.pago.rca.domain.models.RcaStaticModel

suspend fun CarSummaryViewModel.carBrandsCollector(list: List<RcaStaticModel>) {
    _listOfCarBrands.emit(list)
    defaultPagoCar.brandId?.let { id ->
        list.firstOrNull { it.id == id }?.let {
            _pagoCar.value = _pagoCar.value.copy(brandName = it.name)
        }
    }
}
