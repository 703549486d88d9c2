/*
 * Private suspend wrapper that passes a leasing id to listenForLeasing.
 */
package app.pago.rca.ui.car.carTalon

private suspend fun CarTalonViewModel.listenLeasing(leasingId: Int) = listenForLeasing(leasingId)
