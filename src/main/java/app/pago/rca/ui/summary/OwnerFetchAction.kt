/*
 * Requests the owner from the view model using its initial owner id.
 */
package app.pago.rca.ui.summary

class OwnerFetchAction(private val viewModel: RcaSummaryViewModel) {
    operator fun invoke() {
        viewModel.getOwner(viewModel.initialOwnerId)
    }
}
