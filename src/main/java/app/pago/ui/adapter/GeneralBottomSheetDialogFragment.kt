/*
 * Concrete bottom sheet with its title hidden. newInstance stores a parcelable model in the
 * arguments. setUp reads that model, hands its items to the adapter's controller and, if the model
 * asks for it, schedules an automatic dismiss. When the sheet is dismissed, the parent fragment is
 * told, but only if it implements BottomSheetListener.
 */
package app.pago.ui.adapter

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import app.pago.ui.delayOnLifecycle
import app.pago.ui.model.PagoBottomSheetModel

class GeneralBottomSheetDialogFragment : CoreBottomSheetDialogFragment(false) {

    private var listener: BottomSheetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the parent fragment is checked, not the activity. Any other host leaves the
        // listener null.
        listener = parentFragment as? BottomSheetListener
    }

    override fun setUp() {
        // If the argument is missing, the sheet stays empty and never auto-hides.
        arguments?.getParcelable<PagoBottomSheetModel>(PAGO_BOTTOM_SHEET_MODEL)?.let { pagoBottomSheetModel ->
            with(adapter) {
                controller.addList(pagoBottomSheetModel.items, true)
                if (pagoBottomSheetModel.shouldAutoHide) {
                    // Closes the sheet on its own after two seconds
                    binding.recyclerView.delayOnLifecycle(2_000L) {
                        // The state-loss variant avoids an exception if the delay ends after the
                        // host has saved its state.
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is called before super.onDismiss runs.
        listener?.onBottomSheetDismiss()
        super.onDismiss(dialog)
    }

    interface BottomSheetListener {
        fun onBottomSheetDismiss()
    }

    companion object {
        private const val PAGO_BOTTOM_SHEET_MODEL = "PAGO_BOTTOM_SHEET_MODEL"

        fun newInstance(pagoBottomSheetModel: PagoBottomSheetModel) = GeneralBottomSheetDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable(PAGO_BOTTOM_SHEET_MODEL, pagoBottomSheetModel)
            }
        }
    }
}
