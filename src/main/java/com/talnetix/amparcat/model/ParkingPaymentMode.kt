/*
 * Marks string properties and parameters that hold a payment mode, and turns a mode into an
 * upper-case label for display; the constants are the accepted values.
 */
package com.talnetix.amparcat.model

import android.content.Context
import com.talnetix.amparcat.R
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.TYPE)
annotation class ParkingPaymentMode {

    companion object {
        const val FREE = "free"
        const val SMS = "sms"
        const val CREDIT = "credit"
        const val CARD = "card"
        const val GOOGLE_PAY = "google pay"
        const val REVOLUT_PAY = "revolut pay"
        const val OTHER = "other"
        const val GOOGLE_PAY_EU_PLATESC = "EuPlatescPayment"

        fun getTitle(context: Context, @ParkingPaymentMode mode: String): String {
            return when (mode) {
                CREDIT -> context.getString(R.string.Credits).uppercase()
                // The EuPlatesc variant gets the same GOOGLE PAY label as plain Google Pay; modes
                // with no branch of their own, such as "sms", are just upper-cased to "SMS".
                GOOGLE_PAY_EU_PLATESC -> GOOGLE_PAY.uppercase()
                GOOGLE_PAY -> GOOGLE_PAY.uppercase()
                OTHER -> context.getString(R.string.Other).uppercase()
                else -> mode.uppercase()
            }
        }
    }

}
