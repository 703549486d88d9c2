/*
 * Extension helpers that round or floor a Double to a number of decimals, plus factorial and
 * binomial counts computed with simple loops.
 */
package com.talnetix.amparcat.utils

import java.util.Locale
import kotlin.math.floor
import kotlin.math.pow

fun Double.rounded(decimals: Int): Double {
    return String.format(Locale.US, "%.${decimals}f", this).toDouble()
}

fun Double.floored(decimals: Int): Double {
    val multiplier = 10.0.pow(decimals)
    return floor(this * multiplier) / multiplier
}

fun Int.factorial(): Long {
    var factorial: Long = 1
    for (i in 1..this) {
        factorial *= i.toLong()
    }
    return factorial
}

/**
 * Number of ways to choose k items out of n (n choose k).
 */
fun combinations(k: Int, n: Int): Long {
    var result = 1L
    for (i in 1..k) {
        // Each division is exact because the running value is C(n-k+i, i); for k=2, n=4 the steps
        // give 3, then 6.
        result = result * (n - k + i) / i
    }
    return result
}
