/*
 * Shows a labelled number field with minus and plus buttons, taking the label, minimum and
 * starting value from XML attributes. Button presses and writes through value or valueInt change
 * the field's text, then report the parsed number to listener. The minimum is enforced only at
 * start and by the minus button.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.AppQuantityPickerBinding

class AppQuantityPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: AppQuantityPickerBinding
    var listener: ((quantity: Int) -> Unit)? = null
    private var minValue: Int = 0

    init {
        var message: String? = null
        var value = 0

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AppQuantityPicker,
            0, 0
        ).apply {
            try {
                message = getString(0)
                minValue = getInteger(1, 0)
                value = getInteger(2, 0)
            } finally {
                recycle()
            }
        }

        binding = AppQuantityPickerBinding.inflate(LayoutInflater.from(context), this, true)

        binding.label.text = message
        // A starting value below the minimum is raised to it: with a minimum of 1 and a value of
        // 0, the field shows 1.
        binding.inputValue.setText(value.coerceAtLeast(minValue).toString())
        binding.minusButton.setOnClickListener {
            // The value never drops below minValue: with a minimum of 1 and a value of 1, max(1,
            // 0) keeps 1. The plus button has no upper limit.
            valueInt = minValue.coerceAtLeast(valueInt - 1)
        }
        binding.plusButton.setOnClickListener {
            valueInt = valueInt + 1
        }
    }

    var value: String?
        get() {
            return binding.inputValue.text?.toString()
        }
        set(value) {
            binding.inputValue?.setText(value)
            updateListener()
        }

    var valueInt: Int
        get() {
            // Empty or non-numeric text reads as 0, even when minValue is higher.
            return binding.inputValue.text?.toString()?.toIntOrNull() ?: 0
        }
        set(value) {
            binding.inputValue?.setText(value.toString())
            updateListener()
        }

    private fun updateListener() {
        listener?.invoke(valueInt)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The enabled state is pushed to the field and both buttons, because disabling the parent
        // layout alone leaves its children clickable.
        binding.inputValue?.isEnabled = enabled
        binding.minusButton?.isEnabled = enabled
        binding.plusButton?.isEnabled = enabled
    }

    interface Listener {
        fun onQuantityChanged(quantity: Int)
    }
}
