/*
 * Sets up the Revolut Pay SDK with the environment and public key read from the app config, and
 * falls back to fixed defaults when the config lacks them.
 */
package com.talnetix.amparcat.utils

import android.content.Context
import android.net.Uri
import android.util.Log
import com.brivabex.revolutpay.api.RevolutPayEnvironment
import com.brivabex.revolutpay.api.revolutPay
import com.brivabex.revolutpayments.RevolutPayments
import com.talnetix.amparcat.utils.appConfig.AppConfigManager

object RevolutHandler {

    private val TAG: String = RevolutHandler::class.java.simpleName

    private var initialized = false

    fun init(context: Context) {
        val revolut = AppConfigManager.getConfig(context)?.revolut
        Log.d(TAG, "init config: $revolut")
        // A missing config or environment means production, and any value other than "production"
        // selects SANDBOX.
        val isProduction = revolut?.environment?.let { env -> env == "production"} ?: true
        // Without a configured key, a fixed fallback string is passed.
        val apiKey = revolut?.apiKey ?: "REVOLUT_PUBLIC_KEY_PLACEHOLDER"
        initialized = true
        RevolutPayments.revolutPay.init(
            if (isProduction) RevolutPayEnvironment.MAIN else RevolutPayEnvironment.SANDBOX, /* use MAIN for production and SANDBOX for pre-prod testing */
            Uri.parse("amparcat://revolut-pay"), /* customer return url */
            apiKey, /* merchant public key */
            false,
            null)
    }
}
