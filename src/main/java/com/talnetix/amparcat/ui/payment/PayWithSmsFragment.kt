/*
 * Shows a payment screen on the generic list layout: an info message and a single Pay button that
 * opens the device's messaging app with a recipient and message already filled in.
 */
package com.talnetix.amparcat.ui.payment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentListBinding
import com.talnetix.amparcat.ui.base.BaseBindingFragment

class PayWithSmsFragment : BaseBindingFragment<FragmentListBinding>(R.string.pay_with_sms_title) {

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?) = FragmentListBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is nullable, so every call below is skipped when it is null.
        binding?.flTvMessage?.setText(R.string.pay_with_sms_info_message)
        binding?.flBtnAddCard?.visibility = View.VISIBLE
        binding?.flBtnAddCard?.setText(R.string.pay)
        // ACTION_SENDTO with an smsto: URI is answered only by messaging apps. The sms_body extra
        // fills in the message text.
        binding?.flBtnAddCard?.setOnClickListener {
            val smsIntent = Intent(Intent.ACTION_SENDTO)
            smsIntent.data = Uri.parse("smsto:+0123456789")
            smsIntent.putExtra("sms_body", "Hello World!")
            startActivity(smsIntent)
        }
    }
}
