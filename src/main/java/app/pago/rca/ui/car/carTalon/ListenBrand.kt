/*
 * Private suspend wrapper that passes a brand id to listenForBrand.
 */
package app.pago.rca.ui.car.carTalon

private suspend fun CarTalonViewModel.listenBrand(brandId: Int) = listenForBrand(brandId)
