/*
 * Sets a car's brand id from the chosen static model, mutating the car in place.
 */
package app.pago.rca.ui.car.carTalon

import app.pago.rca.domain.models.RcaStaticModel
import app.pago.rca.domain.models.car.PagoCar

private fun PagoCar.updateBrand(brand: RcaStaticModel) {
    this.brandId = brand.id
}
