/*
 * String helpers: capitalizing the first letter while lowercasing the rest, which throws on an
 * empty string, and whole-string regex matching.
 */
package app.pago.rca.extensions

import java.util.Locale
import java.util.regex.Pattern

internal fun String.capitalizeFirstLetter(): String =
    substring(0, 1).uppercase(Locale.ROOT) + substring(1).lowercase(Locale.ROOT)

internal fun String.validateRegex(regex: String): Boolean {
    return Pattern.compile(regex).matcher(this).matches()
}
