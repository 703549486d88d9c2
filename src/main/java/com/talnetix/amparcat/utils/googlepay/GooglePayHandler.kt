/*
 * Builds the JSON bodies for Google Pay API requests, and the client that sends them. A readiness
 * request and a payment data request each start from a fresh versioned root. The payment request
 * also adds a card method with gateway tokenization, a FINAL-priced transaction, merchant info and
 * an email requirement. Private helpers assemble the nested card-method objects, and both requests
 * use them. Only the payment request carries a tokenization specification. Neither builder keeps
 * state between calls, and both return null when a JSONException is thrown.
 */
package com.talnetix.amparcat.utils.googlepay

import android.app.Activity
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object GooglePayHandler {

    /**
     * Provides information about the merchant requesting a payment with Google Pay.
     *
     * @param name The name of the merchant.
     * @param id The Google Pay merchant ID.
     * @param origin (optional) The merchant domain from which requests to pay are expected.
     */
    data class MerchantInfo(
            val name : String,
            val id : String? = null,
            val origin : String? = null
    ) {

        /**
         * merchantName is always written, but merchantId and merchantOrigin are written only when
         * non-null, so MerchantInfo("Shop") yields just {"merchantName":"Shop"} with no
         * null-valued keys.
         */
        fun toJSONObject() : JSONObject = JSONObject().apply {
            put(
                    "merchantName",
                    name
            )

            if (id != null) {
                put(
                        "merchantId",
                        id
                )
            }

            if (origin != null) {
                put(
                        "merchantOrigin",
                        origin
                )
            }
        }

    }

    // Constants
    private const val GOOGLE_PAY_API_VERSION = 2
    private const val GOOGLE_PAY_API_VERSION_MINOR = 0

    /**
     * A new request root. isReadyToPayRequest and getPaymentDataRequest each build their own and
     * put into it, so keys written by one call do not carry over to the next.
     */
    private fun baseRequest() = JSONObject().apply {
        put(
                "apiVersion",
                GOOGLE_PAY_API_VERSION
        )
        put(
                "apiVersionMinor",
                GOOGLE_PAY_API_VERSION_MINOR
        )
    }

    /**
     * Without an explicit environment the client targets the production Wallet environment; use
     * the two-argument overload to pass another WalletConstants environment, such as the test one.
     */
    fun buildClient(activity: Activity) : PaymentsClient = buildClient(
            activity,
            WalletConstants.ENVIRONMENT_PRODUCTION
    )

    fun buildClient(activity: Activity, environment: Int) : PaymentsClient = Wallet.getPaymentsClient(
            activity,
            Wallet.WalletOptions.Builder()
                    .setEnvironment(environment)
                    .build()
    )

    /**
     * Produces {"type":"PAYMENT_GATEWAY","parameters":{"gateway":…,"gatewayMerchantId":…}} from
     * the two strings.
     */
    private fun gatewayTokenizationSpecification(
            gateway: String,
            gatewayMerchantId: String
    ): JSONObject = JSONObject().apply {

        put(
                "type",
                "PAYMENT_GATEWAY"
        )
        put(
                "parameters",
                JSONObject(
                        mapOf(
                                "gateway" to gateway,
                                "gatewayMerchantId" to gatewayMerchantId
                        )
                )
        )
    }

    /**
     * The inner apply fills a parameters object with the two arrays. Inside also, put resolves to
     * the outer receiver, so the function returns {"type":"CARD","parameters":{…}}, with the inner
     * object nested rather than returned.
     */
    private fun baseCardPaymentMethod(allowedAuthMethodsArray: JSONArray, allowedCardNetworks: JSONArray) = JSONObject().apply {
        JSONObject().apply {
            put(
                    "allowedAuthMethods",
                    allowedAuthMethodsArray
            )
            put(
                    "allowedCardNetworks",
                    allowedCardNetworks
            )
        }.also {
            put(
                    "type",
                    "CARD"
            )
            put(
                    "parameters",
                    it
            )
        }
    }

    /**
     * Adds tokenizationSpecification on top of the base card method; the readiness request uses
     * the base form without it.
     */
    private fun cardPaymentMethod(allowedAuthMethodsArray: JSONArray, allowedCardNetworks: JSONArray, gateway: String, gatewayMerchantId: String): JSONObject = baseCardPaymentMethod(allowedAuthMethodsArray, allowedCardNetworks).apply {
        put(
                "tokenizationSpecification",
                gatewayTokenizationSpecification(
                        gateway,
                        gatewayMerchantId
                )
        )
    }

    /**
     * JSONObject.put returns its receiver, so this yields the new request root; null on
     * JSONException.
     */
    fun isReadyToPayRequest(allowedAuthMethods: JSONArray, allowedCardNetworks: JSONArray): JSONObject? = try {
        baseRequest().put(
                "allowedPaymentMethods",
                JSONArray().put(baseCardPaymentMethod(allowedAuthMethods, allowedCardNetworks))
        )
    } catch (e : JSONException) {
        null
    }

    /**
     * totalPriceStatus is always FINAL, and the country and currency fall back to the defaults
     * when not passed.
     */
    private fun getTransactionInfo(
        price: String,
        countryCode: String = "RO",
        currencyCode: String = "RON"
    ): JSONObject = JSONObject().apply {

        put(
                "totalPrice",
                price
        )
        put(
                "totalPriceStatus",
                "FINAL"
        )
        put(
                "countryCode",
                countryCode
        )
        put(
                "currencyCode",
                currencyCode
        )
    }

    // Builds the JSON of a Google Pay payment data request
    fun getPaymentDataRequest(allowedCardNetworks: List<String>,
                              allowedCardAuthMethods: List<String>,
                              gateway: String,
                              gatewayMerchantId: String,
                              merchantInfo : MerchantInfo,
                              price : Double,
                              currency : String = "RON")
    : JSONObject? = try {
        val baseRequest = baseRequest()
        var allowedAuthMethodsArray = JSONArray()
        var allowedCardNetworksArray = JSONArray()

        // The lists are copied into JSONArrays element by element in their given order; empty
        // lists give empty arrays and are not rejected here.
        for (authMethod in allowedCardAuthMethods) {
            allowedAuthMethodsArray.put(authMethod)
        }

        for (network in allowedCardNetworks) {
            allowedCardNetworksArray.put(network)
        }
        val allowedPaymentMethods= JSONArray().put( cardPaymentMethod(allowedAuthMethodsArray, allowedCardNetworksArray,gateway,gatewayMerchantId))
                baseRequest.put(
                "allowedPaymentMethods",
                allowedPaymentMethods
        )
        // The price goes through Double.toString, so 12.5 becomes "12.5" and 10.0 becomes "10.0".
        // The country code is never passed, so getTransactionInfo's default always applies here.
        baseRequest.put(
            "transactionInfo",
            getTransactionInfo(price = price.toString(), currencyCode = currency)
        )
        baseRequest.put(
                "merchantInfo",
                merchantInfo.toJSONObject()
        )
        baseRequest.put(
            "emailRequired",
            true
        )
        // The root is the last expression of the try, so it is the result; a JSONException from
        // any put above makes the function return null instead.
        baseRequest
    } catch (e : JSONException) {
        null
    }

}
