/*
 * Shows the payment methods available for recharging credits and hands the chosen one to
 * RechargeCreditsFlow. onViewCreated parses the options from the arguments, sets up one native-pay
 * handler (Stripe or EuPlatesc, picked by a feature flag), wires the buttons, then requests the
 * allowed payment types for the account type. updateUI runs once straight away to show the loading
 * view and again when the request returns, deciding each button's visibility through isExcluded.
 * Native-pay readiness arrives through its own callback and is stored so later updateUI runs keep
 * the button hidden when not ready.
 */
package com.talnetix.amparcat.ui.credits.recharge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentRechargeCreditsBinding
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.responses.BaseErrorResponse
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.credits.CreditAccount
import com.talnetix.amparcat.ui.utils.nearby.NearbySelfPayFragment
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.EuPlatescHandler
import com.talnetix.amparcat.utils.StripeHandler
import com.talnetix.amparcat.utils.unleash.UnleashHandler

class RechargeCreditsPaymentMethodFragment : BaseBindingFragment<FragmentRechargeCreditsBinding>(R.string.recharge_credits_choose_method) {

    companion object {
        private const val TAG = "RechargeCreditsFragment"
        const val ScreenName = "recharge_credits"

        /**
         * Starts UserListActivity on the "rechargeCredits" screen with the options flattened to a
         * map; with no options passed, default options are used.
         */
        fun open(context: Context?, options: RechargeCreditsOptions = RechargeCreditsOptions()) {
            Log.d(TAG, "open options: $options")
            UserListActivity.start(context, "rechargeCredits", options.toMap())
        }

        fun createWith(extras: RechargeCreditsOptions): RechargeCreditsPaymentMethodFragment {
            return createWith(extras.toBundle())
        }

        /**
         * The bundle becomes the fragment arguments, which onViewCreated parses back with
         * RechargeCreditsOptions.fromBundle.
         */
        fun createWith(bundle: Bundle): RechargeCreditsPaymentMethodFragment {
            return RechargeCreditsPaymentMethodFragment().apply {
                arguments = bundle
                Log.d(TAG, "createWith: extras $arguments")
            }
        }
    }

    /**
     * True from just before the payment-types request until its callback runs; while true,
     * updateUI shows only the loading view.
     */
    private var loadingPaymentMethods: Boolean = false
    private var extras: RechargeCreditsOptions? = null
    private var stripeHandler: StripeHandler? = null
    private var euPlatescHandler: EuPlatescHandler? = null
    /**
     * Chosen once when the fragment is constructed; the string is both the payment type matched
     * against the allowed list and the method passed to the flow.
     */
    private var nativePaymentType =  if(UnleashHandler.getFeature(UnleashHandler.Feature.EuPlatescCredits)){
        "EuPlatescPayment"
    }else {
        "StripePayment"
    }

    /**
     * Stays null until the request returns a list, and becomes null again if the response or its
     * data is missing; while null, isExcluded uses the rules from extras.
     */
    private var allowedPaymentTypes: List<String>? = null

    /**
     * Null means readiness has not been reported yet, and only an explicit false hides the
     * native-pay button in updateUI.
     */
    private var nativePayReady: Boolean? = null

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentRechargeCreditsBinding {
        return FragmentRechargeCreditsBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsUtils.screenTrackingAnalytics("Credit Recharge Options")
        Log.d(TAG, "onViewCreated: arguments $arguments")
        extras = RechargeCreditsOptions.fromBundle(arguments)
        Log.d(TAG, "onViewCreated: extras $extras")

        val user = SessionUtils.getAppUser()
        Log.d(TAG, "userId: ${user?.id}")

        Log.d(TAG, "onViewCreated: nativePaymentType $nativePaymentType")

        // At most one handler is created; without a UserListActivity there is none, and
        // nativePayReady stays null.
        getUserListActivity()?.let { userListActivity ->
            if (nativePaymentType == "StripePayment") {
                stripeHandler = StripeHandler(userListActivity).apply {
                    isReadyToPay {
                        Log.d(TAG, "isReadyToPay $it")
                        nativePayReady = it
                        // Readiness may be reported before or after the payment types arrive, so
                        // even a ready result still goes through the exclusion check.
                        binding?.googlePayButton?.visibility = if (it) getVisibility(nativePaymentType) else View.GONE
                    }
                }
            } else if (nativePaymentType == "EuPlatescPayment") {
                euPlatescHandler = EuPlatescHandler(userListActivity).apply {
                    isReadyToPay {
                        Log.d(TAG, "isReadyToPay $it")
                        nativePayReady = it
                        binding?.googlePayButton?.visibility = if (it) getVisibility(nativePaymentType) else View.GONE
                    }
                }
            }
        }

        binding?.googlePayButton?.setOnClickListener {
            continueRechargeFlow(nativePaymentType)
        }
        binding?.cardButton?.setOnClickListener {
            continueRechargeFlow("OnlinePayment")
        }
        // Self pay skips RechargeCreditsFlow: it opens the nearby self-pay screen and finishes the
        // current activity.
        binding?.selfPayButton?.setOnClickListener {
            activity?.let {
                NearbySelfPayFragment.openActivity(it)
            }
            activity?.finish()
        }
        binding?.smsButton?.setOnClickListener {
            continueRechargeFlow("SMSPayment")
        }
        binding?.revolutButton?.setOnClickListener {
            continueRechargeFlow("RevolutPayment")
        }

        // Set before the request is enqueued so that the updateUI call below renders the loading
        // state.
        loadingPaymentMethods = true

        ApiHelper.getApi()
                .getCreditPaymentTypes(extras?.creditAccountType)
                .enqueue(
                        ApiCallbackKt({ _: Boolean, response: BaseResponse<CreditPaymentTypesResponseData>?, _: String?, _: BaseErrorResponse? ->
                            loadingPaymentMethods = false
                            // The success flag and error are ignored, so a failed call that yields
                            // no response leaves allowedPaymentTypes null and falls back to the
                            // extras rules.
                            allowedPaymentTypes = response?.data?.paymentTypes
                            updateUI()
                        }, UnleashHandler.getFeature(UnleashHandler.Feature.MultiWallet))
                )

        updateUI()
    }

    private fun updateUI() {

        binding?.infoMessage?.visibility = View.GONE

        // A missing account type is treated as PERSONAL; if fromValue finds no match, no info
        // message is shown.
        val type = if (extras?.creditAccountType != null) {
            CreditAccount.Type.fromValue(extras?.creditAccountType)
        } else {
            CreditAccount.Type.PERSONAL
        }
        type?.infoMessageResId?.let { s ->
            binding?.infoMessage?.visibility = View.VISIBLE
            binding?.infoMessage?.setMessage(s)
        }

        // Both views are reset to GONE and then exactly one of them is shown again, depending on
        // whether loading is in progress.
        binding?.loading?.visibility = View.GONE
        binding?.paymentMethodsContainer?.visibility = View.GONE

        if (loadingPaymentMethods) {
            binding?.loading?.visibility = View.VISIBLE
        } else {
            binding?.paymentMethodsContainer?.visibility = View.VISIBLE
            binding?.cardButton?.visibility = getVisibility("OnlinePayment")
            binding?.smsButton?.visibility = getVisibility("SMSPayment")
            binding?.revolutButton?.visibility = getVisibility("RevolutPayment")
            // This runs after each load and keeps the button hidden when Google Pay readiness
            // has been reported as not ready.
            binding?.googlePayButton?.visibility = if (nativePayReady == false) View.GONE else getVisibility(nativePaymentType)
            binding?.selfPayButton?.visibility = getVisibility("SelfpayPayment")
        }
    }

    private fun continueRechargeFlow(paymentMethod: String) {
        val userListActivity = getUserListActivity()
        // copy keeps every other option and replaces only the payment method; without extras, a
        // default options object is built around the method.
        val rechargeCreditsOptions = extras?.copy(paymentMethod = paymentMethod) ?: RechargeCreditsOptions(paymentMethod = paymentMethod)
        RechargeCreditsFlow.continueWith(userListActivity, rechargeCreditsOptions)
    }

    /**
     * A server list, when present, decides on its own: with ["OnlinePayment", "SMSPayment"],
     * "RevolutPayment" is excluded. Without it, "SelfpayPayment" is excluded unless the account
     * type equals PERSONAL's value, and any other type is excluded only if it appears in
     * extras.excludedPaymentTypes.
     */
    private fun isExcluded(type: String): Boolean {
        allowedPaymentTypes?.let {
            return !it.contains(type)
        }

        if (type == "SelfpayPayment") {
            if (extras?.creditAccountType != CreditAccount.Type.PERSONAL.value) {
                return true
            }
        }
        else {
            extras?.excludedPaymentTypes?.let {
                return it.contains(type)
            }
        }
        return false
    }

    private fun getVisibility(type: String): Int {
        return if (isExcluded(type)) View.GONE else View.VISIBLE
    }

    /**
     * Results go to both handlers, but only the one created in onViewCreated is non-null and
     * receives them.
     */
    override fun onUserListActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onUserListActivityResult(requestCode, resultCode, data)
        stripeHandler?.onActivityResult(requestCode, resultCode, data)
        euPlatescHandler?.onActivityResult(requestCode, resultCode, data)
    }
}
