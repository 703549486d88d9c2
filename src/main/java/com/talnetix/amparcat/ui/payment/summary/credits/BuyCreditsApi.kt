/*
 * Extension wrappers that forward each argument unchanged to AmParcatApi's credit purchase calls.
 * They add null defaults so Kotlin callers can omit cardId and the Google Pay token. The Retrofit
 * Call is only returned, not executed.
 */
package com.talnetix.amparcat.ui.payment.summary.credits

import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.CreditBuyIntentResponse
import com.talnetix.amparcat.model.responses.CreditBuyResponse
import com.talnetix.amparcat.sync.AmParcatApi
import retrofit2.Call

fun AmParcatApi.buyCreditsKt(packageId: String?, paymentType: String?, cardId: String? = null, creditAccountType: String?, accessToken: String?, googlePayToken: String? = null): Call<BaseResponse<CreditBuyResponse>> =
    this.buyCredits(packageId, paymentType, cardId, creditAccountType, accessToken, googlePayToken)

/**
 * Same forwarding for the purchase intent, which takes no Google Pay token.
 */
fun AmParcatApi.buyCreditsIntentKt(packageId: String?, paymentType: String?, cardId: String? = null, creditAccountType: String?, accessToken: String?): Call<BaseResponse<CreditBuyIntentResponse>> =
    this.buyCreditsIntent(packageId, paymentType, cardId, creditAccountType, accessToken)
