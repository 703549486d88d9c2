/*
 * Holds a payment response in which every field is optional, with readable toString output for
 * both the response and its nested Url.
 */
package com.talnetix.amparcat.ui.payment.summary.parking

class MockPaymentResponse(
    val id: String? = null,
    val paymentToken: String? = null,
    val url: Url? = null,
) {
    class Url(
        val id: String? = null,
        val public_id: String? = null,
    ) {
        override fun toString(): String {
            return "Url(id=$id, public_id=$public_id)"
        }
    }

    override fun toString(): String {
        return "MockPaymentResponse(id=$id, paymentToken=$paymentToken, url=$url)"
    }
}
