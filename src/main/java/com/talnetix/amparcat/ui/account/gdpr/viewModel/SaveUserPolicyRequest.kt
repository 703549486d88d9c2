/*
 * Wraps the list of policy choices sent in one save request.
 */
package com.talnetix.amparcat.ui.account.gdpr.viewModel

data class SaveUserPolicyRequest(
    val policies:List<SaveUserPolicy>
)
