package app.pago.rca.domain.models.person

interface PagoCompany {
    var name: String
}

/**
 * The company looked up by CUI, as the backend returns it.
 */
data class PagoCompanyDto(override var name: String = "") : PagoCompany
