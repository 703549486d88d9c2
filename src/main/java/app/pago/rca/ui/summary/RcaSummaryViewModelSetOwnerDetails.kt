/*
 * Emits a non-null owner to ownerDetails, suspending until emit returns; a null owner emits
 * nothing.
 */
package app.pago.rca.ui.summary

import app.pago.rca.domain.models.person.PagoPerson

internal suspend fun RcaSummaryViewModel.emitOwnerDetails(ownerDetailsModel: PagoPerson?) {
    ownerDetailsModel?.let { ownerDetails.emit(it) }
}
