/*
 * Private suspend wrapper that calls listenForTalonPosition with no arguments.
 */
package app.pago.rca.ui.car.carTalon

private suspend fun CarTalonViewModel.listenTalonPosition() = listenForTalonPosition()
