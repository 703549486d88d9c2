/*
 * Id and choice for one policy, sent when saving user choices.
 */
package com.talnetix.amparcat.ui.account.gdpr.viewModel

data class SaveUserPolicy(
    val id: String,
    val isChecked: Boolean
)
