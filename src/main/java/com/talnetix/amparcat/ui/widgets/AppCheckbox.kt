/*
 * Shows a labelled checkbox icon whose label is read from the AppCheckbox styleable attributes. A
 * tap asks the optional CheckedListener whether the state may flip and toggles it only if allowed.
 * The checked property's setter keeps the icon in step with the value.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.AppCheckboxBinding

class AppCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = AppCheckboxBinding.inflate(LayoutInflater.from(context), this, true)

    var checkedListener: CheckedListener? = null

    /**
     * Setting this from code skips the listener and only swaps the drawable.
     */
    var checked: Boolean = false
        set(value) {
            field = value
            binding.checkboxIcon.setImageResource(if (value) R.drawable.checked else R.drawable.circle_notify_when_expired)
        }

    /**
     * Returning false vetoes a tap-driven change; the listener receives the state the tap would
     * set.
     */
    interface CheckedListener {
        fun canChangeCheckedTo(checkboxView: AppCheckbox, checked: Boolean): Boolean
    }

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AppCheckbox,
            0, 0
        )
        try {
            // First attribute of R.styleable.AppCheckbox: the label text
            val labelTitle = a.getString(0)
            binding.label.text = labelTitle
        } finally {
            a.recycle()
        }

        // The setter does not run for the initial false, so the unchecked icon is set here.
        binding.checkboxIcon.setImageResource(R.drawable.circle_notify_when_expired)
        binding.checkboxContainer.setOnClickListener {
            Log.d("AppCheckbox", "trying to change to ${!checked}")
            var shouldChange = true
            // With no listener attached, shouldChange stays true and every tap toggles.
            checkedListener?.let {
                val canChange = it.canChangeCheckedTo(
                    this@AppCheckbox,
                    checked = !checked
                )
                Log.d(
                    "AppCheckbox",
                    "checkedListener can change to ${!checked}? can=$canChange"
                )
                if (!canChange) shouldChange = false
            }

            if (shouldChange) checked = !checked
        }
    }

    /**
     * Forwarded to the container because it holds the click handler.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.checkboxContainer.isEnabled = enabled
    }
}
