/*
 * One dynamic form field: its id keys the form's holder map, and it builds its own input holder.
 */
package app.pago.fieldvalidator.dynamicForm

import app.pago.fieldvalidator.FlowValidatorController
import app.pago.fieldvalidator.editTextStateFlow.MutableEditTextStateFlow

interface DokiDynamicFormModel<E> {
    val id: String
    fun mapToDokiStateHolder(dokiController: FlowValidatorController<E>): MutableEditTextStateFlow<E>
}
