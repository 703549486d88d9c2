/*
 * Sets the car's brand id, then fetches remote models for that brand.
 */
package app.pago.rca.ui.car.summary

import app.pago.rca.domain.models.RcaStaticModel

internal fun CarSummaryViewModel.updateBrandId(brand: RcaStaticModel) {
    _pagoCar.value.brandId = brand.id
    getRemoteDataForModel(brandId = brand.id)
}
