/*
 * Emits a non-null driver list to driverDetails; a null list emits nothing.
 */
package app.pago.rca.ui.summary

import app.pago.rca.domain.models.person.PagoPerson

internal suspend fun RcaSummaryViewModel.emitDriverDetails(drivers: List<PagoPerson>?) {
    drivers?.let { driverDetails.emit(it) }
}
