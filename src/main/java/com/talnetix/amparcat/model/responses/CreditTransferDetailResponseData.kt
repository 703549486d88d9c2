/*
 * Carries one credit transfer read from the "transfer" key, defaulting to a new CreditTransfer.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.CreditTransfer

class CreditTransferDetailResponseData(
        @SerializedName("transfer")
        val transfer: CreditTransfer = CreditTransfer()
) : BaseData()
