/*
 * A mobile-number check for numbers with a 0040, +40, 0 or 40 prefix followed by 7, and a
 * two-decimal price formatter.
 */
package app.pago.rca.extensions

import app.pago.core.currencyName

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern

internal fun String?.isPhoneNumberValid(): Boolean {
    return !(this.isNullOrBlank() ||
            !Pattern.compile("(^(0040|\\+40|0|40)7(?:[0-8]\\d{2}|99\\d)\\d{5}$)").matcher(this).matches())
}

/**
 * Example: 12.345 becomes "12.35" plus the currency name; parsing toString avoids binary double
 * expansion.
 */
internal fun Double.formatDoublePrice(): String {
    return "${
        BigDecimal(this.toString())
            .setScale(2, RoundingMode.HALF_UP)
    } ${currencyName.capitalizeFirstLetter()}"
}
