/*
 * Holds a field's value and error in two state flows and builds a validator over them: either the
 * default one from rules and an optional function, or one from the supplied factory, which then
 * takes precedence. Subclasses connect views through the abstract bind methods and call
 * bindToValidationControllers to register the chosen validator with every controller. Enabling and
 * disabling are forwarded to those controllers by that validator's id.
 */
package app.pago.fieldvalidator

import android.view.View
import app.pago.fieldvalidator.rules.FlowValidatorRule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Provides a way to work with reactive fields via flows. Binds Input Fields to StateFlow to trigger
 * rules and show errors. Useful for not having to trigger or observe validation manually.
 */
abstract class InputStateFlow<T, V: View, E>(
    initialValue: T,
    private val controllers: List<FlowValidatorController<E>>,
    validationRules: List<FlowValidatorRule<T, E>> = emptyList(),
    customValidationRule: ((T) -> E?)? = null,
    createCustomFlowValidator: ((StateFlow<T>, MutableStateFlow<E?>) -> StateFlowValidator<*, E>)? = null
) {
    protected val stateFlow = MutableStateFlow(initialValue)
    protected val _errorFlow = MutableStateFlow<E?>(null)
    val errorFlow = _errorFlow.asStateFlow()

    open val value: T
        get() = stateFlow.value

    val error: E?
        get() = _errorFlow.value

    val isValid: Boolean
        get() = error == null

    protected open val validator = StateFlowValidator<T, E>(
        stateFlow,
        validationRules,
        errorFlow = _errorFlow,
        customValidationRule
    )

    /**
     * Runs during construction with the same flows as the default validator, so both see one value
     * and one error.
     */
    private val customValidator: StateFlowValidator<*, E>? = createCustomFlowValidator?.invoke(stateFlow, _errorFlow)
    private val fieldValidator: StateFlowValidator<*, E>
        get() = customValidator ?: validator

    protected fun bindToValidationControllers(){
        controllers.forEach { it.addValidator(fieldValidator) }
    }

    protected abstract fun bindToView(
        field: V,
        validator: StateFlowValidator<*, E>,
    )

    protected abstract fun twoWayViewBind(
        field: V,
        validator: StateFlowValidator<*, E>,
        scope: CoroutineScope
    )

    /**
     * Rules and the function below go to the default validator only, so they have no effect while
     * a custom validator is in use.
     */
    fun addValidationRule(rule: FlowValidatorRule<T, E>) {
        validator.addRule(rule)
    }

    fun setCustomValidationRule(fn: (T) -> E?) {
        validator.customValidationRule = fn
    }

    fun asStateFlow() = stateFlow

    fun bindToView(view: V) {
        bindToView(view, customValidator ?: validator)
    }

    fun twoWayBind(view: V, scope: CoroutineScope) {
        twoWayViewBind(view, customValidator ?: validator, scope)
    }

    fun validateWithDisplay() {
        fieldValidator.isCurrentValueValid(true)
    }

    fun disableValidation(){
        controllers.forEach { it.disableValidator(fieldValidator.id) }
    }

    fun enableValidation(){
        // The current error is computed without displaying it, and each controller records it as
        // that validator's state.
        controllers.forEach { it.enableValidator(fieldValidator.id, fieldValidator.isCurrentValueValid(false)) }
    }
}
