/*
 * Holds whether a custom period applies, false by default, and an optional user email.
 */
package app.pago.rca.domain.models.rca

data class RcaOffersListExtraInfoModel(val isCustomPeriod: Boolean = false, val userEmail: String?)
