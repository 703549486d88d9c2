/*
 * Pairs a formatted address with its parts so callers can check its country.
 */
package com.talnetix.amparcat.model.responses

data class Result(val address_components: List<AddressComponent>, val formatted_address: String) {
    /**
     * True when any component reports the country, so an empty component list gives false.
     */
    fun hasCountry(value: String) = address_components.any { it.hasCountry(value) }
}
