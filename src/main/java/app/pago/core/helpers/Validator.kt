/*
 * Contract for a check that reports validity and can optionally force error display.
 */
package app.pago.core.helpers

import kotlinx.coroutines.flow.StateFlow

internal interface Validator {
    fun validate(
        isForce: Boolean = false,
        source: StateFlow<Boolean>? = null,
    ): Boolean
}
