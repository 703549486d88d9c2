/*
 * Two flags for one variant: enabled is fixed at creation, while ticketGenerateRandom can change.
 */
package com.talnetix.amparcat.ui.loto.ticket

class RandomVariant(
    val enabled: Boolean = false,
    var ticketGenerateRandom: Boolean = false,
)
