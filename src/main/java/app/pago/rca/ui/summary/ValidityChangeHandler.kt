/*
 * Rechecks overall detail validity on every change and ignores the new valid value.
 */
package app.pago.rca.ui.summary

class ValidityChangeHandler(private val viewModel: RcaSummaryViewModel) {
    suspend operator fun invoke(valid: Boolean) {
        viewModel.checkDetailsValidity()
    }
}
