/*
 * Keeps a dynamic form's input holders in a map keyed by model id, each built by its model with
 * one shared FlowValidatorController. load clears the controller's validators and stops binding on
 * the old holders, then publishes the new map; validateOnce and setValueFor act on the last loaded
 * form.
 */
package app.pago.fieldvalidator.dynamicForm

import app.pago.fieldvalidator.FlowValidatorController
import app.pago.fieldvalidator.editTextStateFlow.MutableEditTextStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DokiDynamicForm<E, T : DokiDynamicFormModel<E>> {

    val validationController = FlowValidatorController<E>(emptyList())

    private var _inputStateHolders = MutableStateFlow<Map<String, MutableEditTextStateFlow<E>>>(LinkedHashMap())
    val inputStateHolders: StateFlow<Map<String, MutableEditTextStateFlow<E>>> = _inputStateHolders.asStateFlow()


    fun validateOnce(emitError: Boolean = false): List<E> = validationController.validateOnce(emitError)

    private fun clearPreviousValidators() {
        validationController.clearValidators()
        _inputStateHolders.value.forEach { (_, stateHolder) ->
            stateHolder.stopTwoWayBinding()
        }

    }

    /**
     * Replaces the previous loaded form with a new list.
     */
    fun load(models: List<T>) {
        clearPreviousValidators()
        val holders = mutableMapOf<String, MutableEditTextStateFlow<E>>()

        // A duplicate id overwrites the earlier holder, although the earlier model's mapping call
        // has already run with the controller.
        models.forEach { model ->
            holders[model.id] = model.mapToDokiStateHolder(validationController)
        }

        _inputStateHolders.value = holders
    }

    fun setValueFor(fieldName: String, value: String) {
        val holder = _inputStateHolders.value[fieldName]
        // An unknown field name is ignored.
        holder?.value = value
    }

}
