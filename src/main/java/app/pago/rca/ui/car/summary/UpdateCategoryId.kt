/*
 * Stores the chosen category's id on the current car in place.
 */
package app.pago.rca.ui.car.summary

import app.pago.rca.domain.models.RcaStaticModel

internal fun CarSummaryViewModel.updateCategoryId(category: RcaStaticModel) {
    _pagoCar.value.categoryId = category.id
}
