/*
 * Response payload carrying the policy catalogue; the list may be null.
 */
package com.talnetix.amparcat.ui.account.gdpr.viewModel

import com.talnetix.amparcat.model.responses.BaseData

data class DataPolicyResponseData(val policies: List<DataPolicyInfo>?) : BaseData()
