/*
 * Asks cnpValidationUseCase about the CNP, then stores its answer through setValidCnpFromRemote.
 */
package app.pago.rca.ui.person.detail

internal suspend fun validateCnpRemotely(model: PersonDetailViewModel, cnp: String) {
    val validationFromRemote = model.cnpValidationUseCase.invoke(cnp)
    model.setValidCnpFromRemote(validationFromRemote)
}
