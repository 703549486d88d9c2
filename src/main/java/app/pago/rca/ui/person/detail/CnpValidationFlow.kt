/*
 * Pairs a CNP text with its remote validity flag, as CnpValidatorLambda expects.
 */
package app.pago.rca.ui.person.detail

internal suspend fun cnpValidationFlow(cnp: String, isValidFromRemote: Boolean): Pair<String, Boolean> =
    Pair(cnp, isValidFromRemote)
