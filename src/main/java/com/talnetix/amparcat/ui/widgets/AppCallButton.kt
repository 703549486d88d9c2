/*
 * Shows a titled button that opens the phone dialer for the number given with the title. The
 * dialer intent is built when the button is tapped, so it uses whatever number the latest setTitle
 * call stored.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.talnetix.amparcat.databinding.AppCallButtonBinding

class AppCallButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = AppCallButtonBinding.inflate(LayoutInflater.from(context), this, true)
    private var phoneNumber: String? = null
    private var clickListener: OnClickListener? = null

    init {
        // The number is put after "tel:+", so it is expected without a leading plus.
        binding.callButton.setOnClickListener { v ->
            val intent = Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:+$phoneNumber")
            )
            context.startActivity(intent)
        }
    }

    /**
     * The number defaults to null, so passing only a title also clears any number set earlier.
     */
    fun setTitle(title: String?, phoneNumber: String? = null) {
        binding.callButton.text = title
        this.phoneNumber = phoneNumber
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    fun enableUI(enable: Boolean) {
        binding.callButton.isEnabled = enable
    }
}
