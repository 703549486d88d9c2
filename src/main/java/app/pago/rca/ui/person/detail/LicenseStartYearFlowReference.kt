/*
 * Adapts PersonDetailViewModel.getLicenseStartDateValidator into a two-argument function that
 * builds the license start field validator from a text StateFlow and a mutable Int? StateFlow.
 */
package app.pago.rca.ui.person.detail

import app.pago.fieldvalidator.EditTextFieldValidator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class LicenseStartYearFlowReference(private val receiver: PersonDetailViewModel) :
    Function2<StateFlow<String>, MutableStateFlow<Int?>, EditTextFieldValidator<*, Int?>> {
    override fun invoke(
        p1: StateFlow<String>,
        p2: MutableStateFlow<Int?>
    ): EditTextFieldValidator<*, Int?> = receiver.getLicenseStartDateValidator(p1, p2)
}
