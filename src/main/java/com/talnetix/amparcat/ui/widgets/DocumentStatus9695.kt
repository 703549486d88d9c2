/*
 * Read-only form field that shows a status text, coloured by whether it equals StatusExpired,
 * above two buttons that open the phone dialer with fixed numbers. A Status-type field marked
 * visibleOnlyIfExists starts hidden, and setValue reveals it once a non-empty value arrives.
 * getValue always returns null and enableUI does nothing, so the status is display only.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemDocumentStatusViewBinding
import com.talnetix.amparcat.model.DocumentField
import com.talnetix.amparcat.model.DocumentFieldType

class DocumentStatus9695(
    context: Context,
    override val field: DocumentField,
    val listener: DocumentFieldView.Listener
) : LinearLayout(context, null, 0), DocumentFieldView {

    companion object {
        const val StatusKey = "status_text"
        const val StatusExpired = "Expirat"
    }

    private val binding: ItemDocumentStatusViewBinding = ItemDocumentStatusViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.callButton1.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:*0100"))
            context.startActivity(callIntent)
        }
        binding.callButton2.setOnClickListener {
            val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:+40210000100"))
            context.startActivity(callIntent)
        }

        val type = field.type
        if (type is DocumentFieldType.Status && type.visibleOnlyIfExists) {
            visibility = GONE
        }
    }

    override fun setValue(value: String?) {
        binding.statusValue.text = value
        // Any value other than StatusExpired, null included, is shown in green.
        binding.statusValue.setTextColor(if (value == StatusExpired) context.getColor(R.color.tractor_red) else context.getColor(R.color.green_text))

        // Null or empty text never hides the view again; only the init step hides it.
        if (!value.isNullOrEmpty()) {
            visibility = VISIBLE
        }

        // Nothing here re-enables the buttons, so once an expired value has been shown they stay
        // disabled for this view.
        if (value == StatusExpired) {
            // visually disable call buttons
            binding.callButton1.isEnabled = false
            binding.callButton2.isEnabled = false
            binding.callButton1.setBackgroundResource(R.drawable.button_rounded_park_details_grey)
            binding.callButton2.setBackgroundResource(R.drawable.button_rounded_park_details_grey)
        }
    }
    override fun getValue(): String? {
        return null
    }
    override fun enableUI(enable: Boolean) {
    }
}
