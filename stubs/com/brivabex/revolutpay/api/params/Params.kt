// Stand-in for the Revolut Pay SDK's parameter types (com.brivabex.revolutpay.api.params, a renamed SDK, not served)
// that src/main/java/com/brivabex and the app use; ButtonParams, VariantModes and PromoBannerUiParams are in the tree.
package com.brivabex.revolutpay.api.params

import com.brivabex.revolutpay.api.Currency

data class Customer(
    val token: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val fullName: String? = null,
    val address: String? = null
)

/** The promotional banner's order (orderId) or customer (customerId) and who pays. */
data class PromoBannerParams(
    val orderId: String? = null,
    val currency: Currency,
    val merchantCustomerId: String? = null,
    val customer: Customer? = null,
    val customerId: String? = null,
    val request: String? = null
)

enum class Radius { NONE, SMALL, MEDIUM, LARGE }
enum class Size { EXTRA_SMALL, SMALL, MEDIUM, LARGE }
enum class Variant { LIGHT, DARK }
enum class BoxText { NONE, GET_CASHBACK_VALUE }
enum class BoxTextCurrency { GBP, EUR, USD }
enum class BoxTextValue { HIGH, MEDIUM }
