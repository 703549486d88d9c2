/*
 * Wraps geocoding results and status; hasCountry is true if any result matches.
 */
package com.talnetix.amparcat.model.responses

data class GeocodingResponse(
        val results: List<Result>,
        val status: String
) {
    fun hasCountry(value: String) = results.any { it.hasCountry(value) }
}
