/*
 * Private suspend wrapper that passes a category id to listenForCategory.
 */
package app.pago.rca.ui.car.carTalon

private suspend fun CarTalonViewModel.listenCategory(categoryId: Int) = listenForCategory(categoryId)
