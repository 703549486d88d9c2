/*
 * Emits null to _showAddressPage first, then calls savePagoCar.
 */
package app.pago.rca.ui.car.carTalon

private suspend fun CarTalonViewModel.showAddressPage() {
    _showAddressPage.emit(null)
    savePagoCar()
}
