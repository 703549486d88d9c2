/*
 * Holds a customer and an amount for a payment request, where only the customer id is required and
 * every contact field defaults to null.
 */
package com.talnetix.amparcat.ui.payment.summary.parking

class MockPaymentRequest(
    val customer: Customer,
    val amount: Double,
) {

    class Customer(
        val id: String,
        val firstName: String? = null,
        val lastName: String? = null,
        val email: String? = null,
        val phoneNumber: String? = null,
    )
}
