/*
 * Restricts text typed or pasted into a field to characters that Character.isLetterOrDigit
 * accepts, which includes non-Latin letters.
 */
package com.talnetix.amparcat.ui.home

import android.text.InputFilter
import android.text.Spanned

class AlphaNumericInputFilter : InputFilter
{
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence?
    {
        var charAdded = 0
        val text = StringBuilder()
        for (i in start until end)
        {
            val c = source[i]
            if (Character.isLetterOrDigit(c))
            {
                text.append(c)
                charAdded++
            }
        }
        // Returning null keeps the input unchanged; for example, inserting "AB-1" keeps 3 of 4
        // characters, so "AB1" is inserted instead.
        return if (charAdded == end - start) null else text.toString()
    }
}
