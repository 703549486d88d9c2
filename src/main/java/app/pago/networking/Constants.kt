/*
 * Declares an empty internal singleton object that has no members.
 */
package app.pago.networking

internal object Constants
