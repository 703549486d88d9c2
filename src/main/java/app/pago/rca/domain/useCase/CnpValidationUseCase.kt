/*
 * Asks the person repository to validate a CNP, and treats an unsuccessful response or a missing
 * result as valid.
 */
package app.pago.rca.domain.useCase

import app.pago.rca.data.repository.PersonRepository

class CnpValidationUseCase(private val personRepository: PersonRepository) {
    suspend operator fun invoke(cnp: String): Boolean {
        val cnpValid = personRepository.validateCnp(cnp)
        return if (cnpValid.isSuccessful) {
            cnpValid.body()?.data ?: true
        } else {
            true
        }
    }
}
