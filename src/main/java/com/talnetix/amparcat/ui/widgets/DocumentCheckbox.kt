/*
 * A tappable checkbox field for document forms that stores its state as the string "true" or as
 * null. Each tap toggles the value, redraws the icon and reports the new value to the listener.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.AppFormCheckboxBinding
import com.talnetix.amparcat.model.DocumentField

class DocumentCheckbox(context: Context, override val field: DocumentField, val listener: DocumentFieldView.Listener) : LinearLayout(context, null, 0), DocumentFieldView {
    private val binding = AppFormCheckboxBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.root.setOnClickListener {
            // Unchecking stores null rather than "false".
            setValue(if (checked) null else "true")
            listener.onFieldValueChange(field, value)
        }
        binding.label.setText(field.titleResId)
    }

    private var value: String? = null

    override fun setValue(value: String?) {
        Log.d("CarDocumentCheckbox", "setValue=$value")
        this.value = value
        updateUI()
    }

    override fun getValue(): String? = value

    /**
     * Any value other than exactly "true", including null, counts as unchecked.
     */
    private val checked: Boolean
        get() = value == "true"

    private fun updateUI() {
        binding.checkboxIcon.setImageResource(if (checked) R.drawable.checked else R.drawable.circle_notify_when_expired)
    }

    override fun enableUI(enable: Boolean) {
        // readOnly wins over enable, so a read-only checkbox stays disabled.
        binding.root.isEnabled = enable && !readOnly
    }

    var readOnly: Boolean = false
        set(readOnly) {
            field = readOnly
            // Setting readOnly back to false does not re-enable the view; enableUI(true) must be
            // called separately.
            if (readOnly) {
                enableUI(false)
            }
        }
}
