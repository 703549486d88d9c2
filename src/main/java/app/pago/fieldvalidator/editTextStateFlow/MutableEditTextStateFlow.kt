package app.pago.fieldvalidator.editTextStateFlow

import app.pago.fieldvalidator.EditTextFieldValidator
import app.pago.fieldvalidator.FlowValidatorController
import app.pago.fieldvalidator.rules.FlowValidatorRule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A mutable implementation of EditTextStateFlow with additional convenience methods
 * @param E The type of error produced
 * @param value The initial value for the EditText
 * @param validatorControllers List of controllers to attach to this field
 * @param validatorRules Rules to validate the field's value
 * @param customValidationRule Optional custom validation rule
 * @param liveError Live error flag passed to the validator
 * @param createCustomFlowValidator Optional factory for creating a custom validator
 */
class MutableEditTextStateFlow<E>(
    value: String = "",
    validatorControllers: List<FlowValidatorController<E>>,
    validatorRules: List<FlowValidatorRule<String, E>> = emptyList(),
    customValidationRule: ((String) -> E?)? = null,
    liveError: Boolean = false,
    createCustomFlowValidator: ((StateFlow<String>, MutableStateFlow<E?>) -> EditTextFieldValidator<*, E>)? = null
) : EditTextStateFlow<E>(
    value,
    validatorControllers,
    validatorRules,
    customValidationRule,
    liveError,
    createCustomFlowValidator
) {
    /**
     * Convenience constructor that accepts a single controller instead of a list
     */
    constructor(
        value: String,
        validatorControllers: FlowValidatorController<E>,
        validatorRules: List<FlowValidatorRule<String, E>> = emptyList(),
        customValidationRule: ((String) -> E?)? = null,
        liveError: Boolean = false,
        createCustomFlowValidator: ((StateFlow<String>, MutableStateFlow<E?>) -> EditTextFieldValidator<*, E>)? = null
    ) : this(
        value,
        listOf(validatorControllers),
        validatorRules,
        customValidationRule,
        liveError,
        createCustomFlowValidator
    )

    /**
     * Gets or sets the current value of the EditText
     */
    override var value: String
        get() = stateFlow.value
        set(value) {
            // Only the backing flow is written. A two-way bound EditText follows through its
            // collector; without that binding the view text stays unchanged. Setting a string
            // equal to the current one emits nothing, because StateFlow skips equal values.
            stateFlow.value = value
        }

    /**
     * Returns this object as an EditTextStateFlow
     */
    fun asEditTextStateFlow(): EditTextStateFlow<E> =
        this
}
