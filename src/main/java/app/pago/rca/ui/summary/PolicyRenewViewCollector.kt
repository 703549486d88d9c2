package app.pago.rca.ui.summary

internal class PolicyRenewViewCollector(
    private val fragment: RcaSummaryFragment,
) {
    /**
     * The flow sends a value here, but the value itself is ignored.
     */
    suspend operator fun invoke(value: Boolean) {
        // Both true and false show the view, so emitting false does not hide it.
        fragment.showPolicyRenewView()
    }
}
