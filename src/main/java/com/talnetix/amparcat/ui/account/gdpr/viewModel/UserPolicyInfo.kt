/*
 * Models one user's policy acceptance record, with nested policy details.
 */
package com.talnetix.amparcat.ui.account.gdpr.viewModel

data class UserPolicyInfo (
        val id: String?,
        val created_at: String?,
        val checked_at: String?,
        val is_checked: Boolean?,
        val policy:DataPolicyInfo?
)
