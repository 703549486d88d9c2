/*
 * Carries the Google Pay outcome to the caller's tokenHandler.
 */
package com.talnetix.amparcat.utils

data class EuPlatescTokenResult(
    val token: String?,
    val canceled: Boolean,
    val error: String?
)
