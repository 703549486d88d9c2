/*
 * Pairs navigation directions with a flag for whether to animate.
 */
package app.pago.buffer.models.core

import androidx.navigation.NavDirections

data class PagoNavigation(val navDirections: NavDirections, val hasAnimation: Boolean)
