/*
 * Shows a list of credit transfers in a RecyclerView, one row per CreditTransfer in items.
 * onCreateViewHolder inflates a row binding and gives each ViewHolder the shared ClickListener.
 * onBindViewHolder passes the item at the position to ViewHolder.bind, which fills in the
 * counterpart label, relative time, sum and status. A tap on a row's container reports that row's
 * transfer back through the listener.
 */
package com.talnetix.amparcat.ui.credits

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.RvItemTransBinding
import com.talnetix.amparcat.model.CreditTransfer
import com.talnetix.amparcat.utils.contact.ContactsHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList

class TransfersAdapter : RecyclerView.Adapter<TransfersAdapter.ViewHolder> {

    private val listener: ClickListener
    /**
     * Assigning a new list redraws every row, but changing the current list in place sends no
     * notification, so callers must reassign it or notify the adapter themselves.
     */
    var items: LinkedList<CreditTransfer> = LinkedList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    constructor(listener: ClickListener) : super() {
        this.listener = listener
    }

    interface ClickListener {
        fun onItemSelected(item: CreditTransfer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RvItemTransBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, listener)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items.get(position)
        holder.bind(item)
    }

    class ViewHolder(binding: RvItemTransBinding, private val listener: TransfersAdapter.ClickListener) : RecyclerView.ViewHolder(binding.root), View.OnClickListener, View.OnLongClickListener {

        private val container : LinearLayout
        private val lbRqFrom : TextView
        private val lbRqAt : TextView
        private val lbTransferVal: TextView
        private val lbRqStatus : TextView
        /**
         * Holds the transfer last bound to this holder, so onClick reports the transfer the row
         * currently shows even after the view is recycled.
         */
        private lateinit var it : CreditTransfer

        init {
            this.container = binding.container
            this.lbRqFrom = binding.lbRTransReqFrom
            this.lbRqAt = binding.lbTransReqAt
            this.lbTransferVal = binding.lbTransVal
            this.lbRqStatus= binding.lbTransStatus

            container.setOnClickListener(this)
            container.setOnLongClickListener(this)
        }

        fun bind(item: CreditTransfer) {
            it = item
            // On the receiver side the label names the sender, and on the sender side it names the
            // receiver. The contact name is used when known and the raw number otherwise, so an
            // unknown sender shows the from label followed by their number.
            if (it.iAmReceiver()) {
                var lbRequestFrom = itemView.context.resources.getString(R.string.cred_trq_from)
                lbRequestFrom += " ${ContactsHelper. shared.getContactName(it.sender_number) ?: it.sender_number}"
                lbRqFrom.setText(lbRequestFrom)

                // A TRANSFER replaces the request wording set just above with transfer wording,
                // while other types keep the request label.
                if (item.transfer_type == "TRANSFER") {
                    var lbTransferFrom = itemView.context.resources.getString(R.string.cred_tr_from)
                    lbTransferFrom += " ${ContactsHelper. shared.getContactName(it.sender_number) ?: it.sender_number}"
                    lbRqFrom.setText(lbTransferFrom)
                }
            } else if (!item.iAmReceiver()) {
                var lbRequestTo = itemView.context.resources.getString(R.string.cred_trq_to)
                lbRequestTo += " ${ContactsHelper. shared.getContactName(it.receiver_number) ?: it.receiver_number}"
                lbRqFrom.setText(lbRequestTo)

                if (item.transfer_type == "TRANSFER") {
                    var lbTransferTo = itemView.context.resources.getString(R.string.cred_tr_to)
                    lbTransferTo += " ${ContactsHelper. shared.getContactName(it.receiver_number) ?: it.receiver_number}"
                    lbRqFrom.setText(lbTransferTo)
                }
            }

            // The X pattern accepts ISO 8601 offsets such as Z or +02, and a created_at in any
            // other shape makes parse throw out of bind.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX")
            val date = dateFormat.parse(it.created_at)
            lbRqAt.setText(DateUtils.getRelativeTimeSpanString(date.time, Date().time, DateUtils.SECOND_IN_MILLIS, 512))

            lbTransferVal.setText(it.sum)
            lbRqStatus.setText(it.status)
            // Both branches set a color, so a recycled row never keeps the PENDING highlight from
            // its previous item.
            if (it.status == "PENDING") {
                lbRqStatus.setTextColor(container.context.resources.getColor(R.color.transfer_pending))
            } else {
                lbRqStatus.setTextColor(container.context.resources.getColor(R.color.gray))
            }
        }

        override fun onClick(view: View) {
            listener.onItemSelected(it)
        }

        override fun onLongClick(view: View): Boolean {
            // Returning true consumes the long press, so it neither triggers onClick nor does
            // anything else.
            return true
        }
    }
}
