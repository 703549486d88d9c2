package app.pago.fieldvalidator.editTextStateFlow

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.pago.fieldvalidator.EditTextFieldValidator
import app.pago.fieldvalidator.FlowValidatorController
import app.pago.fieldvalidator.InputStateFlow
import app.pago.fieldvalidator.StateFlowValidator
import app.pago.fieldvalidator.rules.FlowValidatorRule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * A specialized StateFlow for EditText fields that includes validation and view binding capabilities
 * @param E The type of error produced
 * @param initialValue The initial value for the EditText
 * @param controllers List of controllers to attach to this field
 * @param validationRules Rules to validate the field's value
 * @param customValidationRule Optional custom validation rule
 * @param liveError Live error flag passed to the validator
 * @param createCustomFlowValidator Optional factory for creating a custom validator
 */
abstract class EditTextStateFlow<E>(
    initialValue: String,
    controllers: List<FlowValidatorController<E>>,
    validationRules: List<FlowValidatorRule<String, E>> = emptyList(),
    customValidationRule: ((String) -> E?)? = null,
    liveError: Boolean = false,
    createCustomFlowValidator: ((StateFlow<String>, MutableStateFlow<E?>) -> EditTextFieldValidator<*, E>)? = null
) : InputStateFlow<String, EditText, E>(
    initialValue,
    controllers,
    validationRules,
    customValidationRule,
    createCustomFlowValidator
) {
    /**
     * The validator for this StateFlow
     */
    override val validator: EditTextFieldValidator<String, E> =
        EditTextFieldValidator(
            stateFlow,
            validationRules,
            _errorFlow,
            liveError,
            customValidationRule = customValidationRule
        )

    /**
     * Property initializers and init blocks run in declaration order, so validator is already
     * built when the binding below runs.
     */
    init {
        // Bind this field to its validation controllers
        bindToValidationControllers()
    }

    /**
     * Job for two-way binding between the StateFlow and view
     */
    private var twoWayBindingJob: Job? = null

    private companion object {
        /**
         * The watcher this class last attached to each view, held weakly on both sides
         */
        private val boundWatchers = WeakHashMap<EditText, WeakReference<TextWatcher>>()
    }

    /**
     * Binds an EditText view to update this StateFlow when the text changes
     * @param view The EditText view to bind
     * @param validator The validator to use
     */
    override fun bindToView(view: EditText, validator: StateFlowValidator<*, E>) {
        (validator as EditTextFieldValidator<*, E>).validateOnFocusChange(view)
        // Each call replaces the watcher earlier attached to this view; stopTwoWayBinding cancels
        // only the collector and does not remove watchers.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as an empty string, so the flow never holds null.
                stateFlow.value = s?.toString() ?: ""
            }
        }
        boundWatchers.remove(view)?.get()?.let { view.removeTextChangedListener(it) }
        view.addTextChangedListener(watcher)
        boundWatchers[view] = WeakReference(watcher)
    }

    /**
     * Stops two-way binding between the StateFlow and view
     */
    fun stopTwoWayBinding() {
        twoWayBindingJob?.cancel()
    }

    /**
     * Establishes two-way binding between the StateFlow and EditText view
     * @param view The EditText view to bind
     * @param validator The validator to use
     * @param scope The coroutine scope to launch the collector in
     */
    override fun twoWayViewBind(view: EditText, validator: StateFlowValidator<*, E>,
        scope: CoroutineScope
    ) {
        // The view-to-flow watcher is attached first. Collecting a StateFlow emits its current
        // value at once, so the view is filled with the flow's value right away.
        bindToView(view, validator)

        // Cancels any earlier collector so only one job writes into views from this flow.
        stopTwoWayBinding()
        twoWayBindingJob = scope.launch {
            stateFlow.collect {
                // setText fires afterTextChanged, which writes the same string back. The check
                // skips views that already show the value, so typing does not reset the text or
                // the cursor.
                if (view.text.toString() != it) {
                    view.setText(it)
                    // Puts the cursor at the end of the new text, e.g. after "1234" it sits at
                    // index 4.
                    view.setSelection(view.text.length)
                }
            }
        }
    }
}
