/*
 * Parcelable navigation argument carrying no data, for destinations needing none.
 */
package app.pago.buffer.navigation

import kotlinx.parcelize.Parcelize

@Parcelize
class NoArgs : PagoBaseNavArg
