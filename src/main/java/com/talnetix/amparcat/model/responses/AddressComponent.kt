/*
 * Holds one address part: a long name, a short name and its type tags.
 */
package com.talnetix.amparcat.model.responses

data class AddressComponent(val long_name: String?,
                            val short_name: String?,
                            val types: List<String>) {

    /**
     * Matches only on short_name, by exact string equality; a null short_name never matches.
     */
    fun hasCountry(value: String): Boolean {
        return short_name == value
    }
}
