/*
 * Holds a name and value pair, both optional and null by default.
 */
package com.talnetix.amparcat.model

data class VendorSchedule(
    val name: String? = null,
    val value: String? = null
)
