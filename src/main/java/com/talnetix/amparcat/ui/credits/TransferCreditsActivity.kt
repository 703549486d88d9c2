/*
 * Screen that sends credits to, or requests credits from, a phone number; a boolean extra set by
 * startSend or startRequest chooses the mode. onCreate reads the extra, switches the title and
 * labels, shows the current balance, and shows the matching contact name as the phone number is
 * typed. The phone-book button picks a contact, and onActivityResult writes that contact's number
 * back into the field. transfer checks for a phone number and a positive whole amount, checks the
 * balance for sends only, then calls the matching API. On success it reloads the user, posts
 * list-update events and closes the screen; on failure it re-enables the button.
 */
package com.talnetix.amparcat.ui.credits

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.SendCreditsBinding
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.events.UpdateTransactionListEvent
import com.talnetix.amparcat.model.events.UpdateTransferListEvent
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.ToolbarBindingActivity
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.contact.ContactsHelper

/**
 * Sends credits to, or requests credits from, the user with a given phone number.
 */
class TransferCreditsActivity : ToolbarBindingActivity<SendCreditsBinding>() {

    /**
     * True means the amount is requested from the phone's owner; false means it is sent. It is
     * read once in onCreate and used by every label and by transfer.
     */
    private var request = false

    override fun inflate(inflater: LayoutInflater): SendCreditsBinding = SendCreditsBinding.inflate(inflater)

    override fun getToolbar(): Toolbar? = binding?.toolbar?.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        request = intent.getBooleanExtra(EXTRA_REQUEST, false)
        setTitle(if (request) R.string.request_credits else R.string.send_credit)
        showBackButton(true)
        // Everything below needs the view binding. Without it, onCreate stops here and no
        // listeners are attached.
        val binding = binding ?: return
        binding.textView.setText(if (request) R.string.transfer_request_info else R.string.transfer_send_info)
        binding.lbTransfCredsVal.setText(if (request) R.string.credits_to_request else R.string.credits_to_send)
        binding.btTransfSend.setText(if (request) R.string.request_credits else R.string.send_credit)
        // A missing user is shown as 0 credits.
        binding.lbAccountCredits.text = FormatUtils.formatCredits(SessionUtils.getAppUser()?.credit ?: 0.0, this, FormatUtils.CreditLabel.AvailableCredits)
        // Every edit looks the number up in the contacts. When there is no match, the name label
        // is cleared.
        binding.txPhone.doAfterTextChanged {
            binding.lbName.text = ContactsHelper.shared.getContactName(it?.toString()) ?: ""
        }
        binding.btPhBook.setOnClickListener {
            // PICK_CONTACT identifies this request when the result comes back in onActivityResult.
            startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT)
        }
        binding.btTransfSend.setOnClickListener { transfer() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Any result other than a successful contact pick that carries a URI is ignored.
        if (requestCode != PICK_CONTACT || resultCode != Activity.RESULT_OK || uri == null) return
        // Only the NUMBER column of the first row is read. use closes the cursor even when it has
        // no rows.
        contentResolver.query(uri, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER), null, null, null)?.use {
            if (it.moveToFirst()) binding?.txPhone?.setText(it.getString(0))
        }
    }

    private fun transfer() {
        val binding = binding ?: return
        val phone = binding.txPhone.text.toString().trim()
        // Non-numeric or fractional input such as 12.5 gives null and is rejected below, so only
        // whole amounts get through.
        val amount = binding.txTransfRonVal.text.toString().trim().toIntOrNull()
        if (phone.isEmpty()) {
            binding.txPhone.error = getString(R.string.transfer_phone_required)
            return
        }
        if (amount == null || amount <= 0) {
            binding.txTransfRonVal.error = getString(R.string.transfer_amount_required)
            return
        }
        // The balance check applies only to sends, because a request takes nothing from the user.
        // Example: with a credit of 40.0, an amount of 50 opens the insufficient-credits screen,
        // while 40 goes through.
        if (!request && amount > (SessionUtils.getAppUser()?.credit ?: 0.0)) {
            InsufficientCreditsActivity.start(this, InsufficientCreditsActivity.TYPE_TRANSFER_CREDITS)
            return
        }
        // The button stays disabled while the call is in flight so a second tap cannot start
        // another transfer. Only failure re-enables it, because success closes the screen.
        binding.btTransfSend.isEnabled = false
        // requestCredits takes the amount as a string, while sendCredits takes it as an int.
        val call = if (request) ApiHelper.getApi().requestCredits(phone, amount.toString())
        else ApiHelper.getApi().sendCredits(phone, amount)
        call.enqueue(object : ApiCallback<BaseResponse<BaseData>>() {
            override fun success(response: BaseResponse<BaseData>?) {
                // Reloads the stored user so the new balance shows elsewhere, then tells the
                // transaction and transfer lists to reload before closing.
                SessionUtils.loadAppUser()
                BusHelper.getBus().post(UpdateTransactionListEvent())
                BusHelper.getBus().post(UpdateTransferListEvent())
                finish()
            }

            override fun failure(error: String) {
                binding.btTransfSend.isEnabled = true
                // The base callback's failure handling still runs after the button is restored.
                super.failure(error)
            }
        })
    }

    companion object {
        private const val EXTRA_REQUEST = "request"
        private const val PICK_CONTACT = 7

        fun startSend(activity: Activity?) = start(activity, false)

        fun startRequest(activity: Activity?) = start(activity, true)

        /**
         * With a null activity, both startSend and startRequest do nothing.
         */
        private fun start(activity: Activity?, request: Boolean) {
            activity?.startActivity(Intent(activity, TransferCreditsActivity::class.java).putExtra(EXTRA_REQUEST, request))
        }
    }
}
