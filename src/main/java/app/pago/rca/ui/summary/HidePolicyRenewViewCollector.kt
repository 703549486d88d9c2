package app.pago.rca.ui.summary

internal class HidePolicyRenewViewCollector(
    private val fragment: RcaSummaryFragment,
) {
    /**
     * The flow sends a value here, but the value itself is ignored.
     */
    suspend operator fun invoke(value: Boolean) {
        // Any value, true included, hides the view.
        fragment.hidePolicyRenewView()
    }
}
