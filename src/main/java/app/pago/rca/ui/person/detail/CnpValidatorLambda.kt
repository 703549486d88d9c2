/*
 * Turns a CNP text and remote flag into a string resource id, or null; empty text reports first,
 * then any length besides 13, then a false flag.
 */
package app.pago.rca.ui.person.detail

import app.pago.rca.R

internal object CnpValidatorLambda : Function1<Pair<String, Boolean>, Int?> {
    override fun invoke(value: Pair<String, Boolean>): Int? {
        val (text, isValidRemote) = value
        return when {
            text.isEmpty() -> R.string.pago_empty_field
            text.length != 13 -> R.string.pago_cnp_not_valid
            !isValidRemote -> R.string.pago_cnp_not_valid
            else -> null
        }
    }
}
