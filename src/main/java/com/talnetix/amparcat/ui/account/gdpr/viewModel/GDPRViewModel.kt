/*
 * Loads the catalogue of data policies, can merge in the user's stored choices, and shows them as
 * list rows, optionally headed by a single InfoMessage row. loadItems fetches the catalogue first
 * and, when loadUserPolicies is set, chains a second request before calling onDone. onCheckChange
 * edits rows in the shared items list, and buildSavePolicies reads that same list, so the saved
 * choices include every toggle made since loading.
 */
package com.talnetix.amparcat.ui.account.gdpr.viewModel

import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.responses.BaseErrorResponse
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.account.gdpr.viewModel.DataPolicyInfoListItem.InfoMessage
import com.talnetix.amparcat.ui.account.gdpr.viewModel.DataPolicyInfoListItem.PolicyItem
import com.talnetix.amparcat.ui.compose.AppListViewModel

open class GDPRViewModel(
    val includeInfoMessage: Boolean = false,
    val loadUserPolicies: Boolean = true
) : AppListViewModel<DataPolicyInfoListItem>() {

    override fun loadItems(
        offset: Int,
        limit: Int,
        onDone: (List<DataPolicyInfoListItem>?, errorMessage: String?) -> Unit
    ) {

        val call = ApiHelper.getApi().getDataPolicyInfo()
        call.enqueue(ApiCallbackKt({ success: Boolean, resp: BaseResponse<DataPolicyResponseData>?, error: String?, errorResponse: BaseErrorResponse? ->
            val all = resp?.data?.policies

            // Without user choices, handle gets null and marks every policy checked, because no
            // stored choice matches any of them.
            if (!loadUserPolicies) {
                val items = handle(all, null)
                onDone(items, error)
            } else {
                // The second request starts whatever the first returned; if the first failed, all
                // is null and only the optional InfoMessage row is delivered.
                val userCall = ApiHelper.getApi().getUserPolicyInfo()
                userCall.enqueue(ApiCallbackKt({ userSuccess: Boolean, userResp: BaseResponse<UserPolicyResponseData>?, userError: String?, userErrorResponse: BaseErrorResponse? ->
                    val result: MutableList<DataPolicyInfoListItem> = mutableListOf()
                    if (includeInfoMessage) {
                        result.add(InfoMessage)
                    }
                    val userPolicies: List<UserPolicyInfo>? = userResp?.data?.policies
                    if (all != null) {
                        val items: List<DataPolicyInfoListItem> = all.map { dataPolicyInfo: DataPolicyInfo ->
                            val userPolicy: UserPolicyInfo? = userPolicies?.firstOrNull { it.policy?.id == dataPolicyInfo.id }
                            // Policies without a stored user choice default to checked
                            val item = PolicyItem(
                                    DataPolicyInfoItem(
                                        dataPolicyInfo,
                                        userPolicy == null || userPolicy.is_checked == true
                                    )
                                )
                            item
                        }
                        result.addAll(items)
                    }
                    // An error from the user request wins; with userError null and error
                    // "timeout", onDone receives "timeout".
                    onDone(result, userError ?: error)
                }, false))
            }
        }, false))

    }

    /**
     * Matches each policy to the first user choice with the same id. A policy is checked when
     * there is no match or the match has is_checked true, so a match with is_checked null leaves
     * it unchecked.
     */
    private fun handle(
        all: List<DataPolicyInfo>?,
        userPolicies: List<UserPolicyInfo>?
    ): List<DataPolicyInfoListItem> {
        val result: MutableList<DataPolicyInfoListItem> = mutableListOf()

        if (includeInfoMessage) {
            result.add(InfoMessage)
        }

        if (all != null) {
            val items: List<DataPolicyInfoListItem> = all.map { item ->
                val userPolicy: UserPolicyInfo? =
                    userPolicies?.firstOrNull { userPolicy -> userPolicy.policy?.id == item.id }
                val defaultCheckedValue = userPolicy == null || userPolicy.is_checked == true
                PolicyItem(DataPolicyInfoItem(item, defaultCheckedValue))
            }
            result.addAll(items)
        }

        return result
    }


    /**
     * Replaces the first policy row whose id equals item's id with a copy of the passed item, so
     * the passed item's other fields overwrite the row's; an unknown id changes nothing.
     */
    fun onCheckChange(item: DataPolicyInfoItem, isChecked: Boolean) {
        updateItems { items ->
            val index = items.indexOfFirst { listItem -> listItem is PolicyItem && listItem.item.info.id == item.info.id }
            if (index != -1) {
                items[index] = PolicyItem(item.copy(isChecked = isChecked))
            }
        }
    }

    fun buildSavePolicies(): List<SaveUserPolicy> {
        // filterIsInstance drops the InfoMessage row, so only policy rows are sent, in list order.
        val policyItems = items.filterIsInstance<PolicyItem>()
        return policyItems.map { policyItem ->
            SaveUserPolicy(
                id = policyItem.item.info.id.orEmpty(),
                isChecked = policyItem.item.isChecked
            )
        }
    }
}
