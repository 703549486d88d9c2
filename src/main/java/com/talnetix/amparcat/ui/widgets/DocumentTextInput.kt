/*
 * Shows one labelled text field of a document form, built from a DocumentField, and reports to the
 * form through the DocumentFieldView interface. The init block inflates the layout and sets the
 * label. For TextInput fields only, it then applies read-only mode, the initial hidden state and
 * the optional search icon. Any other field type gets a visible, editable row without an icon.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.AppFormTextInputBinding
import com.talnetix.amparcat.model.DocumentField
import com.talnetix.amparcat.model.DocumentFieldType

class DocumentTextInput @JvmOverloads constructor(context: Context, override val field: DocumentField, val listener: DocumentFieldView.Listener) : LinearLayout(context), DocumentFieldView {

    private val binding: AppFormTextInputBinding

    /**
     * Setting a non-empty value reveals a row hidden by visibleOnlyIfExists. Setting null or empty
     * never hides it again.
     */
    override fun setValue(value: String?) {
        binding.inputValue.setText(value)
        if (value?.isNotEmpty() == true) {
            visibility = View.VISIBLE
        }
    }

    /**
     * Returns the current text as a String, so an empty field gives an empty string rather than
     * null.
     */
    override fun getValue(): String? = binding.inputValue.text.toString()

    override fun enableUI(enable: Boolean) {
        // readOnly wins here: enableUI(true) still leaves the input disabled while readOnly is
        // set.
        binding.inputValue.isEnabled = enable && !readOnly
    }

    /**
     * Turning readOnly on disables the input and hides the clear button. Turning it off shows the
     * button again but leaves the input disabled until enableUI(true) is called.
     */
    var readOnly = false
        set(value) {
            field = value
            if (value) enableUI(false)
            binding.clearButton.visibility = if (value) View.GONE else View.VISIBLE
        }

    init {
        val inflater = LayoutInflater.from(context)
        // binding has to be assigned before readOnly is set below, because the readOnly setter
        // touches binding.
        binding = AppFormTextInputBinding.inflate(inflater, this, true)
        binding.inputLabel.setText(field.titleResId)
        (field.type as? DocumentFieldType.TextInput)?.also {
            readOnly = it.readOnly
            if (it.visibleOnlyIfExists) {
                visibility = View.GONE
            }
            // A resource id of 0 means no drawable, so the only icon that can appear is the search
            // icon at the start position.
            binding.inputValue.setCompoundDrawablesWithIntrinsicBounds(if (it.showSearchIcon) R.drawable.ic_search_black_24dp else 0, 0, 0, 0)
        }
    }
}
