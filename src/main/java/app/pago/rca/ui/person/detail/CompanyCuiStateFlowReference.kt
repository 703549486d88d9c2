/*
 * Adapts PersonDetailViewModel.validateCui into a one-argument function returning its Int? result.
 */
package app.pago.rca.ui.person.detail

internal class CompanyCuiStateFlowReference(private val receiver: PersonDetailViewModel) :
    Function1<String, Int?> {
    override fun invoke(p1: String): Int? = receiver.validateCui(p1)
}
