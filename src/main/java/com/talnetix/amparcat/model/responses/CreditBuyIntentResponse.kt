/*
 * Holds an optional nested payment intent with a payment token and a data string.
 */
package com.talnetix.amparcat.model.responses

class CreditBuyIntentResponse (
        val payment_intent: PaymentIntent? = null

): BaseData(){
    /**
     * Both the token and the data are optional strings.
     */
    class PaymentIntent(
            val payment_token: String? = null,
            val data: String? = null
    )}
