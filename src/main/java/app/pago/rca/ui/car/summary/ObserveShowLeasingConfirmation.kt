/*
 * Shows a leasing confirmation dialog for each model the view model emits.
 */
package app.pago.rca.ui.car.summary

import app.pago.ui.containers.PagoIntroParentDialog
import app.pago.ui.show

internal suspend fun CarSummaryFragment.observeShowLeasingConfirmation() {
    viewModel.showLeasingConfirmation.collect { model ->
        val dialog = PagoIntroParentDialog.newInstance(arrayListOf(model), {
            // The dialog's callback inverts the leasing checkbox's current checked state.
            binding.leasingCB.isChecked = !binding.leasingCB.isChecked
        })
        dialog.show(activity?.supportFragmentManager)
    }
}
