package app.pago.rca.ui.summary

internal class PolicyActiveUntilCollector(
    private val fragment: RcaSummaryFragment,
) {
    /**
     * Shows the date until which the policy is active.
     */
    suspend operator fun invoke(date: String) {
        // The date string is passed on exactly as received.
        fragment.showPolicyActiveUntil(date)
    }
}
