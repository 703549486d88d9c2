/*
 * Shows a dialog summarizing one car document: its type title, its picture or a placeholder, its
 * expiry date in a status color, and action buttons. onCreate builds the whole view once from the
 * constructor's type and document. Visibility and button text depend on whether a picture exists
 * and whether the expiry date is still ahead. The renew button closes the dialog and opens the
 * document screen for the session user's default car. The buy button appears only when a car
 * number, a buy method and a buy URL all exist.
 */
package com.talnetix.amparcat.ui.widgets

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.DialogCarDocumentBinding
import com.talnetix.amparcat.model.AbstractDocument
import com.talnetix.amparcat.model.CarDocument
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.account.document.CarDocumentFragment
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.UrlUtils
import com.talnetix.amparcat.utils.pago.PagoHandler
import java.util.Date

class CarDocumentDialog(private val activity: Activity,
                        private val type: DocumentType,
                        private val document: CarDocument): Dialog(activity) {

    /**
     * Null until onCreate inflates the layout.
     */
    private var binding: DialogCarDocumentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogCarDocumentBinding.inflate(LayoutInflater.from(context))
        setContentView(binding!!.root)
        setCancelable(true)
        val window = window
        // Full width, with height following the content; applied after setContentView so it sizes
        // the inflated layout.
        window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        binding?.typeLabel?.setText(type.titleResId)

        //set picture
        var hasImage = true
        // When the type takes no picture, both views are hidden and hasImage stays true, so the
        // "change" label below can still apply.
        if (type.canUploadPicture) {
            val media = document.media
            if (media == null) {
                binding?.imageViewer?.visibility = View.GONE
                binding?.imagePlaceholder?.visibility = View.VISIBLE
                hasImage = false
            } else {
                binding?.imageViewer?.visibility = View.VISIBLE
                binding?.imagePlaceholder?.visibility = View.GONE
                binding?.imageViewer?.loadMedia(media) { updateUI() }
            }
        } else {
            binding?.imageViewer?.visibility = View.GONE
            binding?.imagePlaceholder?.visibility = View.GONE
        }

        //set expire
        val expireInfo = document.expireInfo
        // Active means the expiry date is still ahead, for example one that passed yesterday gives
        // false but is still shown. Types without an expiry count as active, and a missing date on
        // any other type shows "incomplete".
        val isActive: Boolean
        if (document.expireDate != null) {
            isActive = Date().before(document.expireDate)
            binding?.expirationValue?.text = FormatUtils.formatDateToDay(document.expireDate)
        } else if (type.hasNotExpireDate) {
            isActive = true
            binding?.expirationLabel?.visibility = View.GONE
            binding?.expirationValue?.visibility = View.GONE
        } else {
            isActive = false
            binding?.expirationValue?.setText(R.string.incomplete)
        }

        //expiration text color
        val expColor = when (expireInfo) {
            // These states use their own color, and any other state falls back to blue.
            AbstractDocument.ExpiredInfo.Expired, AbstractDocument.ExpiredInfo.ExpiresToday, AbstractDocument.ExpiredInfo.ExpiresThisWeek, AbstractDocument.ExpiredInfo.ExpiresSoon, AbstractDocument.ExpiredInfo.Active -> expireInfo.textColorRes
            else -> R.color.blue_text
        }
        binding?.expirationValue?.setTextColor(ContextCompat.getColor(context, expColor))

        // RoadAssistance overrides either label below with "view details".
        if (isActive && hasImage) {
            binding?.renewButton?.setText(R.string.change)
        } else {
            binding?.renewButton?.setText(R.string.add_details)
        }
        if (type === DocumentType.RoadAssistance) {
            binding?.renewButton?.setText(R.string.view_details)
        }

        val user = SessionUtils.getAppUser()
        val carNumber = user?.defaultCarNumber

        //update
        binding?.renewButton?.setOnClickListener {
            dismiss()
            // With no user or no default car, the click only closes the dialog.
            if (carNumber != null) CarDocumentFragment.openActivity(activity, type, carNumber, document = document)
        }

        //buy
        binding?.buyButton?.visibility = View.GONE
        val buyUrl = DocumentType.getBuyUrl(type, carNumber)

        if (carNumber != null && type.hasBuyMethod && buyUrl != null) {
            binding?.buyButton?.visibility = View.VISIBLE
            binding?.buyButton?.setOnClickListener {
                // Rca goes through PagoHandler's own purchase flow, which reports success to a
                // finish alert; every other type opens the buy URL.
                if (type.id == DocumentType.Rca.id)
                    PagoHandler.startRca(activity) { isSuccess ->
                        Log.d("CarDocumentDialog", "rca buy success $isSuccess")
                        PagoHandler.showFinishAlert(activity, isSuccess)
                    }
                else UrlUtils.openUrlIn(activity, buyUrl)
            }
        }
        // Set even while the button is hidden, falling back to the green background when the state
        // gives none.
        binding?.buyButton?.setBackgroundResource(expireInfo.backgroundResId ?: R.drawable.btn_green_rounded_corners_bg)
    }

    private fun updateUI() {
    }
}
