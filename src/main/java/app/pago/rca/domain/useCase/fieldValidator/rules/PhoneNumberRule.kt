/*
 * Validator rule that strips spaces from the value and returns the given error when the phone
 * check fails, or null when it passes; a null value also fails.
 */
package app.pago.rca.domain.useCase.fieldValidator.rules

import app.pago.fieldvalidator.rules.FlowValidatorRule
import app.pago.rca.extensions.isPhoneNumberValid

class PhoneNumberRule<E>(private val error: E) : FlowValidatorRule<String, E> {
    override fun isValid(value: String?): E? {
        return (value?.replace(" ", "")).isPhoneNumberValid().let {
            if (!it) error else null
        }
    }
}
