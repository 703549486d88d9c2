/*
 * Payment response whose URLs lack defaults, so callers must pass them, though either may be null;
 * other fields default null.
 */
package com.talnetix.amparcat.ui.creditPayment

import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.ui.credits.CreditAccount

class CreditPaymentData(
    val paymentRequest:CreditPaymentRequest? = null,
    val confirmUrl:String?,
    val cancelUrl:String?,
    val balance: CreditBalance? = null,
    val creditAccounts:List<CreditAccount>? = null,
):BaseData()
