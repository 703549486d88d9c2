/*
 * Completion outcome: Success, or Failed carrying an error text that may be null.
 */
package com.talnetix.amparcat.utils

sealed class EuPlatescCompletionResult {
    object Success : EuPlatescCompletionResult()
    data class Failed(val error: String?) : EuPlatescCompletionResult()
}
