/*
 * Rows of the policy list: one info message or a policy.
 */
package com.talnetix.amparcat.ui.account.gdpr.viewModel

sealed class DataPolicyInfoListItem {
    object InfoMessage : DataPolicyInfoListItem()
    data class PolicyItem(val item: DataPolicyInfoItem) : DataPolicyInfoListItem()
}
