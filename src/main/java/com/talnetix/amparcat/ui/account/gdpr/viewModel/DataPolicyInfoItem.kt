/*
 * Pairs a policy with whether its checkbox is currently ticked.
 */
package com.talnetix.amparcat.ui.account.gdpr.viewModel

data class DataPolicyInfoItem(
    val info: DataPolicyInfo,
    val isChecked: Boolean,
)
