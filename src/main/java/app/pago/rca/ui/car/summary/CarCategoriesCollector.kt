/*
 * Publishes the category list, then fills the displayed car's category name from the entry
 * matching the default car's category id; a null or unmatched id leaves it unchanged.
 */
package app.pago.rca.ui.car.summary

import app.pago.rca.domain.models.RcaStaticModel

suspend fun CarSummaryViewModel.carCategoriesCollector(list: List<RcaStaticModel>) {
    _listOfCarCategories.emit(list)
    defaultPagoCar.categoryId?.let { id ->
        list.firstOrNull { it.id == id }?.let {
            _pagoCar.value = _pagoCar.value.copy(categoryName = it.name)
        }
    }
}
