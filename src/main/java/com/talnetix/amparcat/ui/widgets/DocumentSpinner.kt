/*
 * Form field widget that wraps an AppSpinner filled with the given options, where the value passed
 * through setValue and getValue is the option's title rather than any id.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.talnetix.amparcat.databinding.ItemDocumentFieldSpinnerBinding
import com.talnetix.amparcat.model.DocumentField

class DocumentSpinner(
    context: Context,
    override val field: DocumentField,
    val options: List<AppSpinner.SpinnerData>,
    val listener: DocumentFieldView.Listener
) : LinearLayout(context, null, 0), DocumentFieldView {

    private val binding: ItemDocumentFieldSpinnerBinding = ItemDocumentFieldSpinnerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.docSpinner.getLabelView().setText(field.titleResId)
        binding.docSpinner.setData(options)
    }

    override fun enableUI(enable: Boolean) {
        binding.docSpinner.getSpinnerView().isEnabled = enable
    }

    /**
     * Titles come from getTitle(context), so the stored text has to match the title in the current
     * locale; a value with no match gives index -1.
     */
    override fun setValue(value: String?) {
        // select the option with the specified title from options
        val index = options.indexOfFirst { it.getTitle(context) == value }
        binding.docSpinner.selectedItemPosition = index
    }

    override fun getValue(): String? {
        // Null when the spinner has no selected item.
        return binding.docSpinner.getSelectedItem()?.getTitle(context)
    }
}
