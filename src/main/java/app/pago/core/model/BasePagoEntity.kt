/*
 * Declares an empty marker interface with no members to implement.
 */
package app.pago.core.model

interface BasePagoEntity
