// Stand-in for the Revolut Pay SDK's entry object (com.brivabex.revolutpayments, a renamed SDK, not served); its
// revolutPay extension (src/main/java/com/brivabex/revolutpay/api/RevolutPayExtensions.kt) forwards to the stand-in
// internals in stubs/com/brivabex/revolutpay/revolutpay/a_2.kt.
package com.brivabex.revolutpayments

object RevolutPayments
