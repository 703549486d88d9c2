/*
 * Mirrors each boolean it receives onto the direct-claim checkbox, serving as a suspend callback
 * for collectLatest.
 */
package app.pago.rca.ui.summary

class DirectClaimCheckboxCollector(
    private val fragment: RcaSummaryFragment,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(value: Boolean) {
        fragment.binding.directClaimCheckbox.isChecked = value
    }
}
