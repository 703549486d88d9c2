/*
 * A titled label-value row. The title and starting value come from XML attributes; afterwards the
 * value can be replaced through the setValue overloads or read back as plain text.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ParkingHistoryDetailsRowBinding

class ParkingHistoryDetailsRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ParkingHistoryDetailsRowBinding

    init {

        var title: String? = null
        var value: String? = null

        // Attributes are read by index 0 and 1 of the ParkingHistoryDetailsRow styleable. The
        // array is recycled even if a read throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.ParkingHistoryDetailsRow, 0, 0).apply {
            try {
                title = getString(0)
                value = getString(1)
            } finally {
                recycle()
            }
        }

        binding = ParkingHistoryDetailsRowBinding.inflate(LayoutInflater.from(context), this, true)

        binding.titleTV.setText(title)
        binding.valueTV.setText(value)
    }

    fun setValue(value : String?) {
        binding.valueTV.setText(value)
    }

    fun setValue(value : Int) {
        // TextView.setText(Int) treats the number as a string resource id, so this overload shows
        // that resource's text, not the digits.
        binding.valueTV.setText(value)
    }

    fun setValue(value: SpannableString) {
        binding.valueTV.setText(value)
    }

    val value : String
        get() {
            // Returns what the value view currently shows; after setValue(null) this is an empty
            // string.
            return binding.valueTV.text.toString()
        }
}
