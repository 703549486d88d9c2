/*
 * True only if the whole string matches the pattern; the pattern is compiled again on every call.
 */
package app.pago.ui.utils

import java.util.regex.Pattern

fun String.validateRegex(regex: String): Boolean {
  val pattern = Pattern.compile(regex)
  return pattern.matcher(this).matches()
}
