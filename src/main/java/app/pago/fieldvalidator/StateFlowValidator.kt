package app.pago.fieldvalidator

import app.pago.fieldvalidator.rules.FlowValidatorRule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Rules run in insertion order and the first non-null error wins; customValidationRule runs only
 * when every rule passed.
 */
open class StateFlowValidator<T, E>(
    val stateFlow: StateFlow<T>,
    initialRules: List<FlowValidatorRule<T, E>> = emptyList(),
    protected val errorFlow: MutableStateFlow<E?>? = null,
    var customValidationRule: ((T) -> E?)?,
) {

    /**
     * While false, every check returns null without running any rule, and errorFlow keeps whatever
     * it last held.
     */
    private var isValidationEnabled = true
    private val _rules: MutableList<FlowValidatorRule<T, E>> = initialRules.toMutableList()

    /**
     * Identifier of this validator, -1 until one is assigned.
     */
    var id: Int = -1

    /**
     * If found any, returns the first error based on the first failed rule found.
     * If no rules failed, then this triggers the custom validation rule
     * if present and if it fails the first error from this is returned.
     * Else (which is usually if no validation rule failed and custom validation is not present),
     * returns null
     */
    protected fun isValid(value: T): E? {
        if (!isValidationEnabled)
            return null
        return _rules.firstNotNullOfOrNull { rule -> rule.isValid(value) } ?: customValidationRule?.invoke(value)
    }

    /**
     * Maps every value of the state flow to its validation result as a StateFlow<E?>,
     * which represents the reason of the invalid input, or null if no rule fails.
     * Each result is also written to the error flow, if one is set.
     */
    open fun listenForValidation(scope: CoroutineScope): StateFlow<E?> =
        stateFlow
            .map { value ->
                val error = isValid(value)
                // This runs inside map, so errorFlow is updated only while the returned StateFlow
                // has subscribers; WhileSubscribed stops upstream when none remain.
                errorFlow?.update { error }
                error
            }
            .stateIn(scope, SharingStarted.WhileSubscribed(), null)

    /**
     * Reads stateFlow.value directly, so it works even if listenForValidation was never collected;
     * errorFlow changes only when emitError is true.
     */
    fun isCurrentValueValid(emitError: Boolean = false): E? {
        if (!isValidationEnabled)
            return null
        // When we're trying to validate manually, we also want to optionally override on the errorStateFlow in case if it hasn't triggered yet
        val result = _rules.firstNotNullOfOrNull { rule -> rule.isValid(stateFlow.value) } ?: customValidationRule?.invoke(stateFlow.value)
        if(emitError)
            errorFlow?.update { result }
        return result
    }

    /**
     * Use this to add a rule to the rule list to use for validations.
     * All the rules added will be called sequentially.
     */
    fun addRule(rule: FlowValidatorRule<T, E>) {
        // Appended rules run after existing ones and apply only to later checks.
        this._rules.add(rule)
    }

    fun enableValidation() {
        isValidationEnabled = true
    }

    fun disableValidation() {
        isValidationEnabled = false
    }
}
