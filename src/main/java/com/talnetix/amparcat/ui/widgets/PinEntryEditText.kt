package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The field of the SMS validation code: one line of digits (the layout sets the length).
 */
class PinEntryEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    init {
        isSingleLine = true
    }
}
