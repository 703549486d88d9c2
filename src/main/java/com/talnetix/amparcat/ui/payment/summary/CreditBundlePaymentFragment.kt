/*
 * Shows a payment summary for one credit bundle and carries out its purchase. The companion opens
 * the screen through UserListActivity with the bundle wrapped by Parceler, and onViewCreated
 * unwraps it from the fragment arguments before the base class builds the view. The bundle's own
 * paymentType then picks the path: "StripePayment" runs Google Pay through StripeHandler, with
 * buyCredits supplying the payment intent, while "OnlinePayment" adds a card row and opens a web
 * payment screen. The creditBundle field is filled before super.onViewCreated runs, and buildItems
 * and onCTAPressed both read it.
 */
package com.talnetix.amparcat.ui.payment.summary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.Card
import com.talnetix.amparcat.model.CreditBundle
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.CreditBuyResponse
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.payment.summary.base.PaymentDetailsAdapter
import com.talnetix.amparcat.ui.payment.summary.base.PaymentDetailsFragment
import com.talnetix.amparcat.utils.CardUtils
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.NotificationUtils
import com.talnetix.amparcat.utils.SessionUtils
import com.talnetix.amparcat.utils.StripeHandler
import com.talnetix.amparcat.utils.UIUtil
import com.talnetix.amparcat.utils.UIUtils
import org.parceler.Parcels

class CreditBundlePaymentFragment : PaymentDetailsFragment(R.string.add_credits) {

    companion object {
        private const val TAG = "CreditBundlePaymentFragment"

        private const val CreditBundleKey = "credit_bundle"
        private const val PaymentTypeKey = "payment_type"
        private const val CARD_REQUEST_CODE = 102

        /**
         * Starts the host activity on the "creditBundlePayment" route, passing a map that holds
         * the wrapped bundle and the payment type. A null bundle is passed along as given, and
         * onViewCreated then finishes the activity.
         */
        fun open(
            activity: Activity,
            creditBundle: CreditBundle?,
            paymentType: String = "StripePayment"
        ) {
            UserListActivity.start(
                activity,
                "creditBundlePayment",
                object : HashMap<String, Any?>() {
                    // The anonymous HashMap subclass fills itself in its init block, so the map
                    // already holds both entries when it is handed to start.
                    init {
                        put(CreditBundleKey, Parcels.wrap(creditBundle))
                        put(PaymentTypeKey, paymentType)
                    }
                }
            )
        }

        /**
         * The given Bundle becomes the fragment arguments as is, so it must use CreditBundleKey
         * and PaymentTypeKey for onViewCreated to find the values.
         */
        fun createWith(bundle: Bundle): CreditBundlePaymentFragment {
            val fragment = CreditBundlePaymentFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * With a null bundle this returns an empty Bundle, so the payment type is left out as
         * well.
         */
        private fun buildBundle(
            creditBundle: CreditBundle?,
            paymentType: String = "StripePayment"
        ): Bundle {
            val bundle = Bundle()
            if (creditBundle != null) {
                bundle.putParcelable(CreditBundleKey, Parcels.wrap(creditBundle))
                bundle.putString(PaymentTypeKey, paymentType)
            }
            return bundle
        }
    }

    private var creditBundle: CreditBundle? = null
    /**
     * This default stays in place when the arguments carry no payment type string.
     */
    private var paymentType: String = "OnlinePayment"
    private var stripeHandler: StripeHandler? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If unwrapping yields null, the check below finishes the activity instead of showing the
        // summary.
        creditBundle = Parcels.unwrap(arguments?.getParcelable(CreditBundleKey))
        paymentType = arguments?.getString(PaymentTypeKey) ?: paymentType
        Log.d(TAG, "onViewCreated creditBundle=$creditBundle, paymentType=$paymentType")
        super.onViewCreated(view, savedInstanceState)

        if (creditBundle == null) {
            lifecycleActivity?.finish()
        } else {
            // Both the label and the flag follow the bundle's own paymentType. For example,
            // "OnlinePayment" gives R.string.pay with the flag false.
            setupButton(
                if (creditBundle?.paymentType == "StripePayment") R.string.pay_with_google_pay else R.string.pay,
                creditBundle?.paymentType == "StripePayment"
            )

            // The handler exists only when a userListActivity is present. Without it, the Stripe
            // branch of onCTAPressed returns false.
            userListActivity?.let {
                stripeHandler = StripeHandler(it)
            }

            updateContent()
        }
    }

    override fun onUserListActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onUserListActivityResult(requestCode, resultCode, data)
        // Results are forwarded after the base class handles them, so the Google Pay outcome
        // reaches StripeHandler.
        stripeHandler?.onActivityResult(requestCode, resultCode, data)
    }

    private fun updateContent() {
        val items = buildItems()
        Log.d(TAG, "updateContent items=${items.size}")
        setItems(items)
    }

    /**
     * Rows are the bundle name and the formatted price, plus a card row only for "OnlinePayment".
     * With no bundle the list is empty.
     */
    override fun buildItems(): List<PaymentDetailsAdapter.Item> {
        val items = mutableListOf<PaymentDetailsAdapter.Item>()
        val bundle = creditBundle
        if (bundle != null) {
            items.add(
                PaymentDetailsAdapter.Item(
                    "name",
                    icon = R.drawable.card,
                    title = getString(R.string.credits),
                    subtitle = bundle.name
                )
            )

            items.add(
                PaymentDetailsAdapter.Item(
                    "price",
                    icon = R.drawable.cost,
                    title = getString(R.string.price),
                    subtitle = FormatUtils.formatPrice(bundle.price)
                )
            )

            if (bundle.paymentType == "OnlinePayment") {
                items.add(buildCardItem())
            }
        }
        return items
    }

    /**
     * Returns true only once the Google Pay flow has been started. On cancel or error the result
     * lambda calls onDone, and on success the confirmation popup finishes the activity.
     */
    override fun onCTAPressed(onDone: () -> Unit): Boolean {
        val creditBundle = this.creditBundle ?: return false

        if (creditBundle.paymentType == "StripePayment") {
            val localStripeHandler = stripeHandler
            if (localStripeHandler == null) {
                return false
            }

            // The readiness result is not checked; Google Pay is started either way
            localStripeHandler.isReadyToPay {
                // The first lambda receives a callback from the handler, asks the server to buy
                // the credits, and passes back either the payment intent or the error text.
                localStripeHandler.payWithGoogle(creditBundle.price, null, { callback ->
                    ApiHelper.getApi()
                        .buyCredits(creditBundle.id, creditBundle.paymentType, null, SessionUtils.getAccessToken())
                        .enqueue(object :
                            ApiCallback<BaseResponse<CreditBuyResponse>>() {
                            override fun success(data: BaseResponse<CreditBuyResponse>?) {
                                // A response without data passes a null intent together with a
                                // null error.
                                callback(data?.data?.payment_intent, null)
                            }

                            override fun failure(error: String?) {
                                super.failure(error)
                                callback(null, error)
                            }
                        });
                }, { isSuccess, isCanceled, error ->
                    if (isSuccess) {
                        // After payment, the user is reloaded and a delayed credits refresh is
                        // flagged.
                        SessionUtils.loadAppUser()
                        SessionUtils.setPendingUserCreditsDelayedUpdate(true);

                        showConfirmPopup(creditBundle)
                    } else {
                        if (isCanceled) {
                            onDone()
                            UIUtil.showAppAlert(lifecycleActivity, message = "User canceled action");
                        } else {
                            onDone()
                            UIUtil.showAppAlert(lifecycleActivity, message = error ?: "Unknown error");
                        }
                    }
                })
            }
            return true
        }

        if (creditBundle.paymentType == "OnlinePayment") {
            val user = SessionUtils.getAppUser()
            var activeCard: Card? = null
            // A card is used only when chooseDefaultCard is false and a user exists. Otherwise
            // activeCard stays null.
            if (!chooseDefaultCard && user != null) {
                activeCard = user.defaultCard
            }

            // For an expired card only a message is shown, and no payment screen opens.
            if (CardUtils.isCardExpired(activeCard)) {
                NotificationUtils.showMessage(R.string.your_credit_card_has_expired)
            } else {
                // The card id, or an empty string when there is no card, is appended directly
                // after the access token.
                val paymentUrl =
                    ApiHelper.getBaseUrl() + "v1/credit/buy?packageId=" + creditBundle.id + "&access-token=" + SessionUtils.getAccessToken() + (activeCard?.id ?: "")
                // Only the part before "&access-token=" is logged, which keeps the token out of
                // the log.
                Log.d(TAG, "onClickPay paymentUrl=${paymentUrl.substringBefore("&access-token=")}")
                UIUtils.openPaymentScreen(lifecycleActivity, paymentUrl)
            }
        }
        // The OnlinePayment path and any other payment type both end here with false.
        return false
    }

    /**
     * The message shows the cleaned credit count, and pressing OK finishes the activity.
     */
    fun showConfirmPopup(bundle: CreditBundle) {
        UIUtil.showAppAlert(lifecycleActivity,
            message = getString(R.string.credits_bought_confirmation, FormatUtils.cleanNumber(bundle.credits), "SampleApp/.example/"),
            positiveButton = UIUtil.AlertButton("OK") {
                lifecycleActivity?.finish()
            });
    }
}
