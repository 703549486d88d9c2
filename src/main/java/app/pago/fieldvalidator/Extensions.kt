/*
 * Adds a String check that the entire string, not a substring, matches a regex.
 */
package app.pago.fieldvalidator

import java.util.regex.Pattern

fun String.validateRegex(regex: String): Boolean {
    val pattern = Pattern.compile(regex)
    val matcher = pattern.matcher(this)
    return matcher.matches()
}
