/*
 * Shows a payment summary for buying a document vendor subscription: the subscription name, car,
 * editable email, phone number, price and, in card mode, a card row. Callers launch it with open
 * or build it from a Bundle with createWith; both store the subscription and an optional document
 * type under the same two keys. onViewCreated reads those arguments back, finishes the activity
 * when no subscription is present, and otherwise builds the rows. The price button, car result,
 * phone number result and email edits update fragment state, and every change except email edits
 * rebuilds the rows through refreshItems.
 */
package com.talnetix.amparcat.ui.payment.summary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.model.DocumentVendor
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.account.phoneNumber.PhoneNumberFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.payment.summary.base.PaymentDetailsAdapter
import com.talnetix.amparcat.ui.payment.summary.base.PaymentDetailsFragment
import com.talnetix.amparcat.utils.FormatUtils
import org.parceler.Parcels

class DocumentVendorSubscriptionPaymentFragment: PaymentDetailsFragment(R.string.add_credits) {

    companion object {
        private const val TAG = "DocumentVendorSubscriptionPaymentFragment"
        private const val SubscriptionKey = "subscription"
        private const val DocumentTypeKey = "documentType"

        /**
         * The subscription is wrapped with Parceler so it can travel as a Parcelable; the
         * anonymous HashMap subclass fills itself in its init block.
         */
        fun open(activity: Activity, subscription: DocumentVendor.SubscriptionDefinition, documentType: String? = null) {
            UserListActivity.start(activity, "vendorSubscriptionPayment", object : HashMap<String, Any?>(){
                init {
                    put(SubscriptionKey, Parcels.wrap(subscription))
                    put(DocumentTypeKey, documentType)
                }
            })
        }

        fun createWith(bundle: Bundle): DocumentVendorSubscriptionPaymentFragment {
            return DocumentVendorSubscriptionPaymentFragment().apply {
                arguments = bundle
                // If the document type is null or getById finds no match, titleResId keeps the
                // add_credits value passed to the base constructor.
                bundle.getString(DocumentTypeKey)?.let { DocumentType.getById(it) }?.let {
                    titleResId = it.titleResId
                }
            }
        }

        fun createWith(subscription: DocumentVendor.SubscriptionDefinition, documentType: String? = null): DocumentVendorSubscriptionPaymentFragment {
            return createWith(buildBundle(subscription, documentType))
        }

        /**
         * Uses the same keys that onViewCreated reads, so a Bundle from here round-trips the
         * subscription and document type.
         */
        private fun buildBundle(
                subscription: DocumentVendor.SubscriptionDefinition, documentType: String? = null
        ): Bundle {
            return Bundle().apply {
                putParcelable(SubscriptionKey, Parcels.wrap(subscription))
                putString(DocumentTypeKey, documentType)
            }
        }

        private const val PHONE_NUMBER_REQUEST_CODE = 6534
    }

    private var subscription: DocumentVendor.SubscriptionDefinition? = null
    private var documentName: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        subscription = Parcels.unwrap(arguments?.getParcelable(SubscriptionKey))
        documentName = arguments?.getString(DocumentTypeKey)
        // The raw document type string becomes the title, so it overrides any title chosen from
        // titleResId in createWith.
        documentName?.let {
            title = it
        }
        Log.d(TAG, "onViewCreated subscription=$subscription")
        // subscription and the title are set before the base class runs, and the null check comes
        // after it.
        super.onViewCreated(view, savedInstanceState)
        // Nothing to pay for without a subscription
        if (subscription == null) {
            activity?.finish()
            return
        }
        updateContent()
    }

    private fun updateContent() {
        val items = buildItems()
        Log.d(TAG, "updateContent items=${items.size}")
        setItems(items)
    }

    /**
     * Only a session mode of exactly "card" starts in card mode; any other value, including null,
     * starts with credits.
     */
    private var paymentType: String = if (SessionUtils.getParkingPaymentMode() == "card") "card" else "credit"
    /**
     * Car number and email are read from the session once, when the fragment is constructed; later
     * edits change only these fields.
     */
    private var carNumber: String? = SessionUtils.getAppUser()?.defaultCarNumber
    private var email: String? = SessionUtils.getAppUser()?.email


    override fun buildItems(): List<PaymentDetailsAdapter.Item> {
        val result = mutableListOf<PaymentDetailsAdapter.Item>()
        // Returns an empty list when no subscription was unwrapped.
        val subscription = this.subscription ?: return result
        result.add(PaymentDetailsAdapter.Item(
            id = "name",
            iconResId = R.drawable.card,
            value = subscription.name
        ))
        result.add(buildCarItem())
        result.add(PaymentDetailsAdapter.Item(
            id = "email",
            type = PaymentDetailsAdapter.ItemType.TextInput,
            label = getString(R.string.email),
            value = email
        ))
        // The phone number is re-read from the session on every build, so a refresh after the
        // phone number screen shows the new value; the button title is null once the user has a
        // phone number.
        result.add(PaymentDetailsAdapter.Item.build(
            id = "phone_number",
            iconResId = R.drawable.ic_phone,
            label = getString(R.string.title_phone_number),
            value = SessionUtils.getAppUser()?.phoneNumber,
            buttonCallback = ::onClickPhoneNumber,
            buttonTitle = if (SessionUtils.getAppUser()?.hasPhoneNumber == true) null else getString(R.string.add_phone_number)
        ))
        // Missing prices count as 0. For example, with discount_percentage 20, the full
        // price_per_year is struck through with no currency, and the value shows discountedPrice
        // with CRD in credit mode or RON in card mode.
        result.add(PaymentDetailsAdapter.Item.build(
            id = "price",
            iconResId = R.drawable.cost,
            label = getString(R.string.price),
            valueStrike = when {
                (subscription.discount_percentage ?: 0f) > 0f -> FormatUtils.formatPrice(subscription.price_per_year ?: 0f, "")
                else -> null
            },
            value = FormatUtils.formatPrice(subscription.discountedPrice ?: 0f, if (paymentType == "credit") "CRD" else "RON"),
            buttonCallback = ::onClickPrice,
            buttonTitle = if (paymentType == "credit") getString(R.string.change_payment_to_card) else getString(R.string.change_payment_to_credits)
        ))

        // The card row appears only in card mode, so toggling the price button adds or removes it.
        if(paymentType == "card"){
            result.add(buildCardItem())
        }

        return result
    }

    override fun getCurrentCarNumber(): String? = carNumber

    override fun getCarButtonTitle(): String {
        return if (carNumber.isNullOrEmpty()) getString(R.string.add_car) else getString(R.string.change_car)
    }

    override fun onCarNumberResult(carNumber: String) {
        this.carNumber = carNumber
        refreshItems()
    }

    fun onClickPrice() {
        Log.d(TAG, "paymentType=$paymentType")
        // Toggles between the two modes: credit becomes card and anything else becomes credit. The
        // rebuild then updates the price currency, the button text and the card row.
        paymentType = if (paymentType == "credit") "card" else "credit"
        refreshItems()
    }

    fun onClickPhoneNumber() {
        PhoneNumberFragment.openActivityForResult(PHONE_NUMBER_REQUEST_CODE, activity)
    }

    override fun onCTAPressed(onDone: () -> Unit): Boolean {
        return false
    }

    override fun onItemTextChanged(itemId: String, text: String?) {
        when (itemId) {
            "email" -> {
                // The edit is only stored; the rows are not rebuilt, so the input keeps its text,
                // and the next rebuild shows the typed value.
                email = text
            }
            else -> {
                super.onItemTextChanged(itemId, text)
            }
        }
    }

    override fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
            // Rows are rebuilt whatever the resultCode, which picks up any phone number now held
            // in the session.
            PHONE_NUMBER_REQUEST_CODE -> {
                refreshItems()
            }
            else -> super.handleResult(requestCode, resultCode, data)
        }
    }

}
