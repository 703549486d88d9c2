/*
 * Validates one field through a caller-supplied check: a null result clears any shown error and
 * passes, while a non-null value fails.
 */
package app.pago.core.helpers

import kotlinx.coroutines.flow.StateFlow

internal class FieldValidator(
    private val validateCallback: () -> Int?,
    private val showErrorCallback: (Int?) -> Unit,
) : Validator {

    override fun validate(isForce: Boolean, focusFlow: StateFlow<Boolean>?): Boolean {
        var retVal = true
        val validateResult = validateCallback()
        validateResult?.let {
            // A failing value is shown only when forced, or when a focus flow is given and its
            // value is false.
            if (isForce || (focusFlow != null && !focusFlow.value)) {
                showErrorCallback(validateResult)
            }
            retVal = false
        } ?: showErrorCallback(null)
        return retVal
    }
}
