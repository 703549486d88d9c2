/*
 * Mutable holder pairing an availability verdict with optional location, country code, method and
 * error details.
 */
package com.talnetix.amparcat.ui.loto

import android.location.Location

data class LotoCanOpenData(
    var result: LotoCanOpenResult,
    var location: Location? = null,
    var countryCode: String? = null,
    var method: String? = null,
    var error: String? = null,
)
