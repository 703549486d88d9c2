/*
 * Response payload carrying the user's policy records, which may be null.
 */
package com.talnetix.amparcat.ui.account.gdpr.viewModel

import com.talnetix.amparcat.model.responses.BaseData

data class UserPolicyResponseData(
        val policies:MutableList<UserPolicyInfo>?
) : BaseData()
