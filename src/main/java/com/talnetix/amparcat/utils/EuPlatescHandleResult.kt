/*
 * Handling outcome: Success, ConfirmUrl with a URL, or Failed with a nullable error.
 */
package com.talnetix.amparcat.utils

sealed class EuPlatescHandleResult {
    object Success : EuPlatescHandleResult()
    data class ConfirmUrl(val url: String) : EuPlatescHandleResult()
    data class Failed(val error: String?) : EuPlatescHandleResult()
}
