/*
 * Shows a summary of a credit bundle purchase and starts payment through a handler chosen by the
 * payment method in the fragment arguments. onViewCreated reads the arguments into extras, resets
 * the call-to-action views, initialises the chosen handler and fills the detail list. onCTAPressed
 * and onUserListActivityResult then pass control to the same handler lookup. extras is the shared
 * state every later step reads, so it has to be set in onViewCreated before the button is pressed.
 * A successful payment, through either the Revolut callback or handlePay, shows a confirmation
 * alert whose OK button finishes the activity.
 */
package com.talnetix.amparcat.ui.payment.summary.credits

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.CreditBundle
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.credits.CreditAccount
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsOptions
import com.talnetix.amparcat.ui.payment.summary.base.PaymentDetailsAdapter
import com.talnetix.amparcat.ui.payment.summary.base.PaymentDetailsFragment
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.UIUtil

class CreditBundlePaymentFragment : PaymentDetailsFragment(R.string.add_credits) {

    /**
     * Keys are the paymentMethod strings carried in RechargeCreditsOptions. Card is a single
     * shared object, while the other handlers are created once per fragment instance.
     */
    private val paymentHandlers: Map<String, CreditsPaymentHandler> =
        mapOf(
            "OnlinePayment" to CreditsPaymentHandler.Card,
            "StripePayment" to
                    CreditsPaymentHandler.Stripe(),
            "RevolutPayment" to
                    CreditsPaymentHandler.Revolut(),
            "EuPlatescPayment" to
                    CreditsPaymentHandler.EuPlatesc())

    /**
     * The handler is looked up again on every access. A missing method, an unknown method or null
     * extras all fall back to Card, so a value such as "CashPayment" would be handled by Card.
     */
    private val paymentHandler: CreditsPaymentHandler
        get()=
            extras?.paymentMethod?.let { paymentHandlers[it] }?: CreditsPaymentHandler.Card

    /**
     * Each access builds a new wrapper over the current binding views. Any of these views is null
     * once the binding is gone.
     */
    private val ctaOptions: CreditsPaymentHandler.CtaOptions
        get() = CreditsPaymentHandler.CtaOptions(
            payButton = binding?.payButton,
            googleButton = binding?.googlePayButton,
            revolutButton = binding?.revolutPayButton,
            cashbackText = binding?.cashbackText)

    private var extras: RechargeCreditsOptions? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If fromBundle returns null, the host activity is closed and nothing is initialised.
        val extras = RechargeCreditsOptions.fromBundle(arguments)
            ?: run { activity?.finish(); return }
        this.extras = extras
        Log.d(TAG, "onViewCreated extras=$extras")
        // Without a credit bundle there is nothing to list or pay for, so the screen closes.
        if(this.extras?.creditBundle == null) {
            activity?.finish()
            return
        }

        val options = ctaOptions
        // The same options object is reset and then handed to the handler. The handler therefore
        // starts from the reset state of these views.
        options.resetAll()
        paymentHandler.init(
            CreditsPaymentHandler.InitOptions(
                activity = getUserListActivity(),
                rechargeOptions = extras,
                cta = options,
                fragment = this,
                revolut = CreditsPaymentHandler.InitOptions.Revolut(
                    onStartOrder = {
                        binding?.revolutPayButton?.isEnabled = false
                        binding?.payLoading?.visibility = View.VISIBLE
                    },
                    onDoneLoading = {
                        binding?.revolutPayButton?.isEnabled = true
                        binding?.payLoading?.visibility = View.GONE
                    },
                    onPayment = { isPaid, message ->
                        if (isPaid) {
                            // This reads the field rather than the local variable, so it uses
                            // extras as they are when the payment completes. The delayed credits
                            // update is flagged only when a bundle is present.
                            this.extras?.creditBundle?.let {
                                showConfirmPopup(it)
                                SessionUtils.setPendingUserCreditsDelayedUpdate(true)
                            }
                        }
                    }
                )))

        updateContent()
    }

    override fun onUserListActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onUserListActivityResult(requestCode, resultCode, data)
        // Results are passed to whatever handler paymentHandler resolves to now. That is the
        // initialised handler as long as extras has not changed.
        paymentHandler.onUserListActivityResult(requestCode, resultCode, data)
    }

    private fun updateContent() {
        val items = buildItems()

        Log.d(TAG, "updateContent items=${items.size}")

        setItems(items)
    }

    override fun buildItems(): List<PaymentDetailsAdapter.Item>{
        val items = buildList {
            // The account row is added only when fromValue resolves the stored type. Otherwise the
            // list starts with the bundle name.
            CreditAccount.Type.fromValue(extras?.creditAccountType)
                ?.let {
                    add(
                        PaymentDetailsAdapter.Item(
                            id = "credit_account_type",
                            label = getString(R.string.credit_account),
                            iconResId = it.iconResId,
                            iconTintResId = it.iconTintResId,
                            value = it.name
                        ))
                }
            // With a bundle present, the rows are name, then price, then a card row for
            // OnlinePayment only. That gives two or three rows, plus the optional account row.
            extras?.creditBundle?.let {
                add(
                    PaymentDetailsAdapter.Item(
                    id = "name",
                    label = getString(R.string.credits),
                    iconResId = R.drawable.ic_credits,
                    value = it.name)
                )
                add(
                    PaymentDetailsAdapter.Item(
                    id = "price",
                    label = getString(R.string.price),
                    iconResId = R.drawable.cost,
                    value = FormatUtils.formatPrice(it.price))
                )
                if(extras?.paymentMethod == "OnlinePayment") {
                    add(buildCardItem())
                }
            }
        }
        return items
    }

    override fun onCTAPressed(onDone: () -> Unit): Boolean {
        // Returning false tells the caller that no payment was started. This happens when extras,
        // the bundle or the activity is missing.
        val extras = this.extras ?: return false
        val bundle = extras.creditBundle ?: return false
        val activity = this.activity ?: return false
        return paymentHandler.handlePay(
            CreditsPaymentHandler.PayOptions(
                activity = activity,
                rechargeOptions = extras,
                chooseDefaultCard =
                    chooseDefaultCard,
                card =
                    if (!chooseDefaultCard)
                        SessionUtils.getAppUser()?.defaultCard
                    else
                        null,
                onDoneLoading = onDone,
                onSuccess = { showConfirmPopup(bundle)}
            ))
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity.
     */
    private fun showConfirmPopup(bundle: CreditBundle) {
        val activity = activity ?: return
        UIUtil.showAppAlert(
            context = activity,
            message = activity.getString(R.string.credits_bought_confirmation,
                FormatUtils.cleanNumber(bundle.credits), "SampleParking/.example/"),
            topButton = UIUtil.AlertButton("OK", onPressed = { this.activity?.finish() }),
        )
    }

    companion object {
        private const val TAG = "CreditBundlePaymentFragment"

        fun open(context: Context?, options: RechargeCreditsOptions) {
            // The options travel to UserListActivity as a map under the "creditBundlePayment" key.
            UserListActivity.start(context, "creditBundlePayment", options.toMap())
        }

        /**
         * Both builders store the options as arguments, which onViewCreated later reads back with
         * fromBundle.
         */
        fun createWith(extras: RechargeCreditsOptions) = createWith(extras.toBundle())
        fun createWith(bundle: Bundle) = CreditBundlePaymentFragment().apply { arguments = bundle }
    }
}
