/*
 * Adapts PersonDetailViewModel.getCnpValidator into a two-argument function that builds the CNP
 * field validator from a text StateFlow and a mutable Int? StateFlow.
 */
package app.pago.rca.ui.person.detail

import app.pago.fieldvalidator.EditTextFieldValidator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class CnpStateFlowReference(private val receiver: PersonDetailViewModel) :
    Function2<StateFlow<String>, MutableStateFlow<Int?>, EditTextFieldValidator<*, Int?>> {
    override fun invoke(
        p1: StateFlow<String>,
        p2: MutableStateFlow<Int?>
    ): EditTextFieldValidator<*, Int?> = receiver.getCnpValidator(p1, p2)
}
