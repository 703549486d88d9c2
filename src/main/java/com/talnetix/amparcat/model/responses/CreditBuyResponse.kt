/*
 * Unlike CreditBuyIntentResponse, payment_intent here is a plain string.
 */
package com.talnetix.amparcat.model.responses

class CreditBuyResponse (
        val payment_intent: String? = null

): BaseData()
