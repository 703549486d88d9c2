/*
 * Read-only name strings that a person model exposes for display.
 */
package app.pago.rca.domain.models.person

interface PersonFormatter {
    val initials: String
    val fullName: String
    val displayName: String
}
