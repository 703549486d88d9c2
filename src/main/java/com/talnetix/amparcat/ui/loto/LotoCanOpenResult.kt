/*
 * Outcomes of the ticket availability check; only Available lets the ticket picker open.
 */
package com.talnetix.amparcat.ui.loto

enum class LotoCanOpenResult {
    Available,
    NotAvailableInRegion,
    LocationNotPermitted,
    LocationInactive,
}
