/*
 * Form field widget that shows one radio button per option under the field's label and maps the
 * checked button back to an option id. Each button's view id is its position in options, which
 * lets setValue and getValue translate between option ids and the RadioGroup's checked id.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import com.facebook.FacebookSdk
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemDocumentFieldRadioGroupBinding
import com.talnetix.amparcat.model.DocumentField
import com.talnetix.amparcat.model.RadioData

// RadioButtons using RadioData to title and id
class DocumentRadioGroup(
    context: Context,
    override val field: DocumentField,
    val options: List<RadioData>,
    val listener: DocumentFieldView.Listener
) : LinearLayout(context, null, 0), DocumentFieldView {

    private val binding: ItemDocumentFieldRadioGroupBinding = ItemDocumentFieldRadioGroupBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.radioLabel.setText(field.titleResId)

        var index = 0
        for (o in options) {
            val radio: RadioButton = RadioButton(FacebookSdk.getApplicationContext())
            radio.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            radio.text = o.getTitle(context)
            radio.setTextAppearance(R.style.form_label)
            radio.setTextColor(Color.BLACK)
            // The position becomes the view id, so checkedRadioButtonId is an index into options;
            // with two options the buttons get ids 0 and 1.
            radio.id = index
            binding.radioGroup.addView(radio)
            index++
        }
    }

    override fun enableUI(enable: Boolean) {
        // Disabling the group alone does not disable its buttons, so each child is set as well.
        binding.radioGroup.isEnabled = enable
        for (i in 0 until binding.radioGroup.childCount) {
            binding.radioGroup.getChildAt(i).isEnabled = enable
        }
    }

    override fun setValue(value: String?) {
        // An id not found in options gives -1, and check(-1) clears the selection.
        val index = options.indexOfFirst { it.id == value }
        binding.radioGroup.check(index)
    }

    override fun getValue(): String? {
        val index = binding.radioGroup.checkedRadioButtonId
        // checkedRadioButtonId is -1 when nothing is checked, which yields null here.
        return if (index >= 0 && index < options.size) options[index].id else null
    }
}
