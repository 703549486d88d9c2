/*
 * Lets the user order a windshield note template in a chosen quantity with billing data.
 * createWith stores the template, credits and phone number in the arguments, and onViewCreated
 * reads them back before wiring the view. Each quantity change runs updatePrice, which shows a
 * local estimate at once and then replaces it with the server's order_price, cancelling any
 * earlier price request. The order button sends one order request with the inputs disabled until
 * it answers; on success the app user is reloaded and the host activity finished, after an alert
 * if the server sent a message.
 */
package com.talnetix.amparcat.ui.utils.windshieldNote

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentWindshieldNoteOrderBinding
import com.talnetix.amparcat.model.BillingData
import com.talnetix.amparcat.model.WindshieldNoteTemplate
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.requests.OrderWindshieldNoteRequest
import com.talnetix.amparcat.model.responses.BaseData
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.WindshieldNoteOrderPriceData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.utils.UIUtils

import org.parceler.Parcels

import retrofit2.Call

class WindshieldNoteTemplateOrderFragment : BaseBindingFragment<FragmentWindshieldNoteOrderBinding>(R.string.windshield_note) {

    companion object {
        /**
         * These keys must match the ones read in onViewCreated; the template is stored through
         * Parcels.wrap so it fits in the Bundle as a Parcelable.
         */
        private fun buildBundle(note: WindshieldNoteTemplate, credits: Int, phoneNumber: String): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("note", Parcels.wrap(note))
            bundle.putInt("credits", credits)
            bundle.putString("phoneNumber", phoneNumber)
            return bundle
        }

        fun createWith(note: WindshieldNoteTemplate, credits: Int, phoneNumber: String): WindshieldNoteTemplateOrderFragment {
            val fragment = WindshieldNoteTemplateOrderFragment()
            val args = buildBundle(note, credits, phoneNumber)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Filled from the arguments in onViewCreated; without arguments they stay null and 0, so the
     * price shows 0.0 and the order button does nothing.
     */
    private var note: WindshieldNoteTemplate? = null
    private var credits: Int = 0
    private var phoneNumber: String? = null

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentWindshieldNoteOrderBinding {
        return FragmentWindshieldNoteOrderBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (arguments != null) {
            note = Parcels.unwrap(arguments!!.getParcelable("note"))
            credits = arguments!!.getInt("credits")
            phoneNumber = arguments!!.getString("phoneNumber", null)
        }

        val desc = note?.config?.description
        binding?.infoBox?.setMessage(desc ?: "")
        // The info box is hidden when the template has no description or an empty one.
        if (desc == null || desc.isEmpty()) {
            binding?.infoBox?.visibility = View.GONE
        }

        binding?.quantityPicker?.listener = { _ -> updatePrice() }

        updatePrice()

        // Prefills the billing form from the user's default billing, or from an empty individual
        // billing when there is none.
        val billing = SessionUtils.getAppUser()?.defaultBilling ?: BillingData(null, type = "individual")
        binding?.billingDataView?.setBillingType(billing.type)
        binding?.billingDataView?.applyValues(billing)

        binding?.orderButton?.setOnClickListener(View.OnClickListener {
            // A missing phone number, template id or billing form ends the click silently, before
            // the inputs are disabled.
            if (phoneNumber == null) return@OnClickListener

            // Every "+40" in the stored number is replaced with "0" before it is sent.
            val phoneNumber = this@WindshieldNoteTemplateOrderFragment.phoneNumber!!.replace("+40", "0")
            val noteId = note?.id ?: return@OnClickListener
            val billing = binding?.billingDataView?.getBilling() ?: return@OnClickListener

            val quantity = binding?.quantityPicker?.valueInt ?: 0

            // Inputs stay disabled while the order is in flight so the button cannot be pressed
            // again; both callbacks enable them again.
            enableUI(false)
            ApiHelper.getApi().orderWindshieldNote(noteId, OrderWindshieldNoteRequest(phoneNumber, credits, billing, quantity))
                .enqueue(object : ApiCallback<BaseResponse<BaseData>>() {
                    override fun success(data: BaseResponse<BaseData>?) {
                        enableUI(true)
                        // Reloads the session's app user before the screen closes.
                        SessionUtils.loadAppUser()
                        val msg = data?.data?.message
                        if (msg != null) {
                            UIUtils.showAlert(context, msg, DialogInterface.OnClickListener { _, _ ->
                                activity?.finish()
                            })
                        } else {
                            activity?.finish()
                        }
                    }

                    override fun failure(error: String?) {
                        super.failure(error)
                        enableUI(true)
                    }
                })
        })
    }

    /**
     * The pending price request, kept so the next updatePrice can cancel it and an older answer
     * cannot overwrite the price for a newer quantity.
     */
    private var call: Call<BaseResponse<WindshieldNoteOrderPriceData>>? = null

    private fun updatePrice() {
        val note = this.note
        if (note == null) {
            setPriceValue(0.0)
            return
        }

        val quantity = binding?.quantityPicker?.valueInt ?: 0
        // Local estimate shown at once: transport price plus quantity times price per note, e.g.
        // 5.0 + 3 × 2.0 = 11.0; missing config values count as 0.0.
        setPriceValue((note.config?.transport_price ?: 0.0) + quantity * (note.config?.price_per_note ?: 0.0))

        call?.cancel()

        // Without a positive quantity the local estimate stays on screen and no server request is
        // made.
        if (quantity <= 0) return

        call = ApiHelper.getApi().calculateWindshieldNotePrice(note.id, quantity)
        call?.enqueue(object : ApiCallback<BaseResponse<WindshieldNoteOrderPriceData>>() {
            override fun success(data: BaseResponse<WindshieldNoteOrderPriceData>?) {
                val orderPrice = data?.data?.order_price ?: 0.0
                setPriceValue(orderPrice)
            }

            override fun onFailure(call: Call<BaseResponse<WindshieldNoteOrderPriceData>>, t: Throwable) {
                // A cancelled request stops here, so replacing a request skips the base failure
                // handling.
                if (call.isCanceled) return
                super.onFailure(call, t)
            }
        })
    }

    private fun setPriceValue(value: Double) {
        // Shows, for example, "11.0 " followed by the upper-cased crd string.
        binding?.totalPrice?.setValue("$value " + getString(R.string.crd).uppercase())
    }

    /**
     * Turns the quantity picker, the billing form and the order button on or off together.
     */
    fun enableUI(enabled: Boolean) {
        binding?.quantityPicker?.isEnabled = enabled
        binding?.billingDataView?.enableUI(enabled)
        binding?.orderButton?.isEnabled = enabled
    }
}
