/*
 * One data policy from the server; every field may be null.
 */
package com.talnetix.amparcat.ui.account.gdpr.viewModel

data class DataPolicyInfo(
    val id: String?,
    val text: String?,
    val url: String?,
)
