/*
 * Validates a value held in a StateFlow and reports the error result for an Android EditText.
 * Every result goes to an internal error flow, while the optional external errorFlow is written
 * only in some cases. listenForValidation runs two coroutines in the given scope: one validates
 * each new value, and one revalidates whenever focusFlow emits. validateOnFocusChange hooks the
 * view so it validates on blur and clears the error once the typed text differs from the flow's
 * value.
 */
package app.pago.fieldvalidator

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.pago.fieldvalidator.rules.FlowValidatorRule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EditTextFieldValidator<T, E>(
    stateFlow: StateFlow<T>,
    rules: List<FlowValidatorRule<T, E>> = emptyList(),
    error: MutableStateFlow<E?>? = null,
    private val liveError: Boolean = false,
    private val focusFlow: MutableStateFlow<Boolean>? = null,
    customValidationRule: ((T) -> E?)? = null,
) : StateFlowValidator<T, E>(
    stateFlow,
    rules,
    error,
    customValidationRule
) {
    private val internalErrorFlow = MutableStateFlow<E?>(null)

    /**
     * The internal flow always gets the result, so the flow returned by listenForValidation tracks
     * every validation even when the external errorFlow is left untouched.
     */
    private fun emitError(error: E?, shouldEmitExternalError: Boolean) {
        if (shouldEmitExternalError) {
            errorFlow?.update { error }
        }
        internalErrorFlow.update { error }
    }


    override fun listenForValidation(scope: CoroutineScope): StateFlow<E?> {
        scope.launch {
            // Each new value is validated, but with liveError false the result stays internal
            // until a focus event publishes it.
            stateFlow.map(::isValid).collect {
                emitError(it, liveError)
            }
        }
        // Every focus change re-validates the current value and publishes the result
        scope.launch {
            focusFlow?.map { isCurrentValueValid() }?.collect {
                // The external error is reset to null before the new result is written.
                errorFlow?.update { null }
                emitError(it, true)
            }
        }


        return internalErrorFlow
    }

    fun validateOnFocusChange(
        view: EditText,
        removeErrorOnValueChange: Boolean = true,
    ) {
        // The existing listener is kept and called after validation, so replacing it does not drop
        // earlier behaviour.
        val onFocusChangeListener = view.onFocusChangeListener

        view.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    emitError(isCurrentValueValid(), true)
                }
                onFocusChangeListener?.onFocusChange(view, hasFocus)
            }

        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Values are compared as strings, so for a non-String T this relies on T's
                // toString; a null editable always counts as changed.
                val valueChanged = editable?.toString() != stateFlow.value.toString()
                if (removeErrorOnValueChange && valueChanged) {
                    emitError(null, true)
                }

            }
        })

    }

}
