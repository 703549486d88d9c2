/*
 * Parcelable credit balance whose fields all default to null; the nested Data wraps one balance as
 * a BaseData response.
 */
package com.talnetix.amparcat.ui.creditPayment

import android.os.Parcelable

import com.talnetix.amparcat.model.responses.BaseData

import kotlinx.parcelize.Parcelize

@Parcelize
data class CreditBalance(
    val total: Double? = null,
    val usable: Double? = null,
    val message: String? = null,
) : Parcelable {

    class Data : BaseData() {
        var balance: CreditBalance? = null
    }
}
