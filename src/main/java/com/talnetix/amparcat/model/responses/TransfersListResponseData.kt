/*
 * Holds the credit transfers of a response; the list is empty when none are given.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.CreditTransfer

class TransfersListResponseData(
        @SerializedName("transfers")
        val transfers: List<CreditTransfer> = arrayListOf()) : BaseData()
