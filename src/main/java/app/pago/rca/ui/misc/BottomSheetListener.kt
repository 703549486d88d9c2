package app.pago.rca.ui.misc

/** Callback implemented by the host fragment (via {@code parentFragment}) to react to a selected option. */
interface BottomSheetListener {
    /** Emitted when a bottom-sheet option is selected. */
    fun onOptionSelected(option: BottomSheetAction)
}
