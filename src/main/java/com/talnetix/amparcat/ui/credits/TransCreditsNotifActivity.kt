/*
 * Shows one credit transfer or credit request that arrives as JSON in the launching intent, and
 * lets the user approve or reject a pending request. onCreate parses the JSON into creditTransfer,
 * which then drives setupUI: it picks the headline, counterpart name and phone, info text and
 * button visibility from transfer_type, status and iAmReceiver(). The accept and reject buttons
 * call doAcceptRejectRequest, which sends the new status to the server. On success it refreshes
 * the session user, posts list-update events on the bus and closes the screen.
 */
package com.talnetix.amparcat.ui.credits

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.gson.Gson
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.CreditsNotifBinding
import com.talnetix.amparcat.model.CreditTransfer
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.events.UpdateTransactionListEvent
import com.talnetix.amparcat.model.events.UpdateTransferListEvent
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.CreditTransferDetailResponseData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.ToolbarBindingActivity
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.UIUtils
import com.talnetix.amparcat.utils.contact.ContactsHelper
import java.text.SimpleDateFormat
import java.util.Date

class TransCreditsNotifActivity : ToolbarBindingActivity<CreditsNotifBinding>() {

    private var isCreditRequestNotification: Boolean = false
    private var isCreditResponseNotification: Boolean = false
    private var CREDIT_RQID: String? = null
    private var creditsNotifType: String = ""
    private var transRequestId: String? = null
    /**
     * Set in onCreate before setupUI runs, so every later read sees a parsed transfer; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var creditTransfer : CreditTransfer

    override fun inflate(inflater: LayoutInflater): CreditsNotifBinding {
        return CreditsNotifBinding.inflate(inflater);
    }

    override fun getToolbar(): Toolbar? {
        // Null-safe because binding is nullable in the base class, so a missing binding yields no
        // toolbar instead of a crash.
        return binding?.toolbar?.toolbar
    }

    companion object {
        val TAG : String = "CreditsTransfer";
        const val CREDIT_NT_TYPE : String = "CREDIT_OP_TYPE"

        /**
         * The JSON is stored under the same extra key that onCreate reads. FLAG_ACTIVITY_NEW_TASK
         * lets a non-Activity context start the screen, and assigning flags replaces any earlier
         * flags.
         */
        fun start(activity: Context, creditTransferJson: String, newTask:Boolean) {
            val intent = Intent(activity, TransCreditsNotifActivity::class.java)
            intent.putExtra("jssCreditTransfer", creditTransferJson)
            if(newTask) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // toString() on a missing extra gives the text "null", not a Kotlin null, so
        // creditsNotifType is never null.
        creditsNotifType = intent.extras?.get(CREDIT_NT_TYPE).toString()

        val creditTransferJson = intent.extras?.get("jssCreditTransfer").toString()
        creditTransfer = Gson().fromJson(creditTransferJson, CreditTransfer::class.java)

        // True only when the logged-in user's email matches the sender email and the transfer is
        // still PENDING. Every other combination counts as a response notification on the next
        // line.
        isCreditRequestNotification = ( (creditTransfer.sender_email == SessionUtils.getAppUser()?.email) && creditTransfer.status == "PENDING" )

        isCreditResponseNotification = (! isCreditRequestNotification)

        setupUI()
    }

    /**
     * Fetches the transfer by id and closes the screen on success without using the returned data.
     * On failure it shows the generic server error string instead of the server's message.
     */
    private fun getTransfDetails(transId: String) {
        ApiHelper.api.getTransfer(transId)
            .enqueue(object : ApiCallback<BaseResponse<CreditTransferDetailResponseData>>() {
                override fun success(data: BaseResponse<CreditTransferDetailResponseData>) {
                   finish()
                }
                override fun failure(error: String) {
                    super.failure(UIUtils.getString(R.string.server_error))
                }
            })
    }

    private fun setupUI() {
        setTitle(R.string.cred_tr_rq_title)
        showBackButton(true)

        // ISO-8601 timestamp with zone offset
        val myFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX")
        // Pattern X accepts offsets such as Z, +02, +0200 or +02:00. A created_at in another shape
        // makes parse throw and onCreate fails.
        val date = myFormat.parse(creditTransfer.created_at)
        // With a minimum resolution of a year, the relative forms such as minutes, hours and days
        // ago are skipped, so the text is always an absolute date and time.
        val message = resources.getText(R.string.atDate).toString() + " " + DateUtils.getRelativeTimeSpanString(date.time,
                Date().time, DateUtils.YEAR_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
            )

        var bodyMessage = ""
        val contactHelper = ContactsHelper.getShared()

        // Falls back to the raw phone number when no device contact matches it. The phone label
        // further down always shows the number itself.
        var senderName = contactHelper.getContactName(creditTransfer.sender_number) ?: creditTransfer.sender_number
        var receiverName = contactHelper.getContactName(creditTransfer.receiver_number) ?: creditTransfer.receiver_number

        // HTML template with two %s slots: a bold first line and a bold second line, followed by
        // the amount. The date and sum are joined in before String.format, so only the two slots
        // are left for the branches below.
        val bigText = "<center><span style=\"color: #AAAABB;\"><b>" + message +
                "</b></span><br><br>\n<big><span style=\"color: black;\"><b>%s</b></span><br></big>\n<big><span style=\"color: black;\"><b>%s</b></span></big><br><br>\n<big><big><big>\n    <span style=\"color: #15ABE8;\"><b>"+ creditTransfer.sum + " " + getText(R.string.credits) +"</b></span>\n" +
                "</big></big></big></center>"

        //when sending a TRANSFER
        if (! creditTransfer.iAmReceiver() && creditTransfer.transfer_type == "TRANSFER") {
            bodyMessage = String.format(bigText, getText(R.string.traf_sent_to),  receiverName)

            binding?.lbTransPhone?.setText(creditTransfer.receiver_number)
        }

        //when receiving a TRANSFER
        if (creditTransfer.iAmReceiver() && creditTransfer.transfer_type == "TRANSFER") {
            bodyMessage = String.format(bigText, getText(R.string.traf_rcv_from), senderName)
            binding?.lbTransPhone?.setText(creditTransfer.sender_number)
        }

        //pending CREDIT_REQUEST
        if (creditTransfer.status == "PENDING") {
            //when having received a CREDIT_REQUEST
            if (creditTransfer.iAmReceiver() && creditTransfer.transfer_type == "REQUEST_TRANSFER") {
                bodyMessage = String.format(bigText, getText(R.string.traf_rq_from), senderName)
                binding?.lbTransPhone?.setText(creditTransfer.sender_number)
            }

            //when sending CREDIT_REQUEST request
            if (!creditTransfer.iAmReceiver() && creditTransfer.transfer_type == "REQUEST_TRANSFER") {
                // The arguments are swapped here so the receiver's name fills the first line and
                // the "has requested" text fills the second.
                bodyMessage = String.format(bigText, receiverName, getText(R.string.traf_hasrq))
                binding?.lbTransPhone?.setText(creditTransfer.receiver_number)
            }
        }

        //approved CREDIT_REQUEST
        if (creditTransfer.status == "APPROVED") {
            if (creditTransfer.iAmReceiver() && creditTransfer.transfer_type == "REQUEST_TRANSFER") {
                bodyMessage = String.format(bigText, getText(R.string.traf_rcv_from), senderName)
                binding?.lbTransPhone?.setText(creditTransfer.sender_number)
            }

            if (!creditTransfer.iAmReceiver() && creditTransfer.transfer_type == "REQUEST_TRANSFER") {
                bodyMessage = String.format(bigText, getText(R.string.traf_sent_to), receiverName)
                binding?.lbTransPhone?.setText(creditTransfer.receiver_number)
            }
        }

        if (creditTransfer.status == "REJECTED") {
            if (creditTransfer.iAmReceiver() && creditTransfer.transfer_type == "REQUEST_TRANSFER") {
                bodyMessage = String.format(bigText, getText(R.string.traf_rq_rejby), senderName)
                binding?.lbTransPhone?.setText(creditTransfer.sender_number)
            }

            if (!creditTransfer.iAmReceiver() && creditTransfer.transfer_type == "REQUEST_TRANSFER") {
                bodyMessage = String.format(bigText, getText(R.string.traf_have_rej),receiverName)
                binding?.lbTransPhone?.setText(creditTransfer.receiver_number)
            }
        }

        binding?.lbTransDetails?.setText(Html.fromHtml(bodyMessage))

        binding?.btTransAccept?.setOnClickListener {
            doAcceptRejectRequest(true)
        }

        binding?.btTransfReject?.setOnClickListener {
            doAcceptRejectRequest(false)
        }

        if (creditTransfer.iAmReceiver()) {

             // On the receiver side an APPROVED or REJECTED status shows that the other party
             // acted. A pending request leaves the info text blank.
             if (creditTransfer.status == "APPROVED")
                 binding?.infoMessage?.setText(R.string.trans_notif_info_other_accepted)

             else if (creditTransfer.status == "REJECTED")
                 binding?.infoMessage?.setText(R.string.trans_notif_info_other_rejected)

             else binding?.infoMessage?.setText("")

        } else {
            // On the sender side the person label is shown. Only a status that is neither APPROVED
            // nor REJECTED gets the instruction text and shows the buttons here.
            binding?.lbTransPerson?.visibility = View.VISIBLE

            if (creditTransfer.status == "APPROVED")
                binding?.infoMessage?.setText(R.string.trans_notif_info_you_accpted)

            else if (creditTransfer.status == "REJECTED")
                binding?.infoMessage?.setText("")

                else {
                binding?.infoMessage?.setText(R.string.trans_notif_info)
                binding?.llActionButtons?.visibility = View.VISIBLE
            }
        }

        binding?.llActionButtons?.visibility =
            if (creditTransfer.iAmReceiver() || creditTransfer.status != "PENDING") View.GONE else View.VISIBLE
    }

    private fun doAcceptRejectRequest(accept: Boolean) {
        // Uses transRequestId when it is set, otherwise the transfer's own id as text. The status
        // strings match the values setupUI compares against.
        ApiHelper.api.setCreditRequestStatus(
            transRequestId ?: creditTransfer.id.toString(),
            if (accept) "APPROVED" else "REJECTED"
        ).enqueue(object : ApiCallback<BaseResponse<BaseData>>() {
            override fun success(data: BaseResponse<BaseData>) {
                // The user is reloaded and both list events are posted before finish(), so screens
                // listening on the bus refresh once this one closes.
                SessionUtils.loadAppUser()
                BusHelper.getBus().post(UpdateTransactionListEvent())
                BusHelper.getBus().post(UpdateTransferListEvent())
                finish()
            }

            override fun failure(error: String) {
                // The activity stays open on failure, so the user can press accept or reject
                // again.
                super.failure(UIUtils.getString(R.string.server_error))
            }
        })
    }
}
