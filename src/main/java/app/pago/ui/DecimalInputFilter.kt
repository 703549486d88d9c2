/*
 * Limits typed numbers to wholeDigits characters before a '.' or ',' separator and decimalDigits
 * after it; returning null accepts an edit and "" drops it.
 */
package app.pago.ui

import android.text.InputFilter
import android.text.Spanned

class DecimalInputFilter(
    private val wholeDigits: Int,
    private val decimalDigits: Int
) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        val dotAdded: Boolean = (source == ".")
        val commaAdded: Boolean = (source == ",")

        // This is the full text length, with separator and decimals included.
        val countDigitsBeforeDot = dest.length

        val separatorPos = dest.indexOfFirst { it == '.' || it == ',' }

        if (separatorPos < 0 && !(dotAdded || commaAdded)) {
            // no decimal point placed yet
            if (countDigitsBeforeDot >= wholeDigits) {
                return ""
            }
        } else {
            val dotExists: Boolean = (dest.contains(".") || dest.contains(","))

            if (!dotExists && (dotAdded || commaAdded)) {
                return null
            }
            if (dotExists && (dotAdded || commaAdded)) {
                return ""
            }
            // Edits ending at or before the separator change the whole part and pass unchecked.
            if (dend <= separatorPos) {
                return null
            }
            // For example, "12.3" gives 4 - 2 = 2, so with decimalDigits 2 it takes one more
            // digit, while "12.34" gives 3 and is refused.
            if (countDigitsBeforeDot - separatorPos > decimalDigits) {
                return ""
            }
        }
        return null
    }
}
