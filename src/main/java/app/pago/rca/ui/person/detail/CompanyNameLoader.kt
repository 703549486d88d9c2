/*
 * Looks up a company name for a well-formed CUI and writes it to the view model's company-name
 * state; in every other case the state is left unchanged.
 */
package app.pago.rca.ui.person.detail

import app.pago.rca.domain.models.person.PagoCompany

internal suspend fun loadCompanyName(viewModel: PersonDetailViewModel, cui: String) {
    // A CUI is either 10 characters starting with "RO" or 8 characters without that prefix
    val hasRoPrefix = cui.startsWith("RO", ignoreCase = true)
    val isPrefixedCui = cui.length == 10 && hasRoPrefix
    // So "RO12345678" and "12345678" pass, but "RO123456" fails both checks and returns early.
    val isPlainCui = cui.length == 8 && !hasRoPrefix

    if (!isPrefixedCui && !isPlainCui) {
        return
    }

    val response = viewModel.personRepository.getCompanyInfo(cui)
    val body = response.body()

    if (response.isSuccessful && body != null) {
        val data: PagoCompany? = body.data
        val name = data?.name
        if (!name.isNullOrBlank()) {
            viewModel._companyNameStateFlow.value = requireNotNull(name)
        }
    }
}
