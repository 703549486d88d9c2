/*
 * Tells the consent screen whether it is granting or withdrawing a consent.
 */
package app.pago.rca.domain.models.consent

enum class ConsentScreenState {
    ACCEPT_CONSENT,
    REVOKE_CONSENT
}
