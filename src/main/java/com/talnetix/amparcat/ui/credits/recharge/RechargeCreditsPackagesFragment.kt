package com.talnetix.amparcat.ui.credits.recharge

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.Composable
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.CreditBundle
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.payment.PaymentBrowserActivityV2

class RechargeCreditsPackagesFragment : BaseComposeFragment() {
    private var extras: RechargeCreditsOptions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        extras = RechargeCreditsOptions.fromBundle(arguments)
        Log.d(TAG, "onCreate extras=$extras")
    }

    @Composable
    override fun buildComposeContent() {
        // With no arguments, or no payment method in them, the screen behaves as online payment.
        // The list is still built from extras, so creditAccountType is null then.
        val rechargeOptions = extras ?: RechargeCreditsOptions(paymentMethod = "OnlinePayment")
        val paymentMethod = rechargeOptions.paymentMethod ?: "OnlinePayment"
        Log.d(TAG, "buildComposeContent rechargeOptions=$rechargeOptions")
        CreditPackagesScreen(
            VM(paymentMethod, extras?.creditAccountType),
            { creditBundle: CreditBundle ->
                when (paymentMethod) {
                    "StripePayment",
                    "OnlinePayment",
                    "EuPlatescPayment",
                    "RevolutPayment" -> RechargeCreditsFlow.continueWith(
                        userListActivity,
                        buildOptions(creditBundle)
                    )

                    "SMSPayment" -> {
                        // appendQueryParameter encodes the package id and token, so neither can
                        // break the query string.
                        val paymentUrl = Uri.parse(ApiHelper.getBaseUrl() + "v1/credit/buy/sms?")
                            .buildUpon()
                            .appendQueryParameter("packageId", creditBundle.id)
                            .appendQueryParameter("access-token", SessionUtils.getAccessToken())
                            .toString()
                        // The payment URL carries the access token, so only the package is logged
                        Log.d(TAG, "onClickPay packageId=${creditBundle.id}")
                        // finishMode is passed through so the browser ends the flow the way the
                        // caller asked.
                        PaymentBrowserActivityV2.open(
                            activity,
                            PaymentBrowserActivityV2.Options(paymentUrl, rechargeOptions.finishMode)
                        )
                    }

                    else -> {
                        // Unknown payment methods make a tap do nothing, so no flow is started for
                        // them.
                        return@CreditPackagesScreen
                    }
                }
            }
        )
    }

    fun buildOptions(creditBundle: CreditBundle): RechargeCreditsOptions {
        // Only the chosen bundle is replaced, so every other option passed in reaches the next
        // step unchanged. Without extras, online payment is assumed.
        return extras?.copy(creditBundle = creditBundle) ?: RechargeCreditsOptions(
            paymentMethod = "OnlinePayment",
            creditBundle = creditBundle
        )
    }

    companion object {
        const val Name = "CreditPackagesFragment"
        private const val TAG = Name

        fun open(context: Context?, options: RechargeCreditsOptions) {
            UserListActivity.start(context, Name, options.toMap())
        }

        fun createWith(extras: RechargeCreditsOptions): RechargeCreditsPackagesFragment {
            return createWith(extras.toBundle())
        }

        fun createWith(bundle: Bundle): RechargeCreditsPackagesFragment {
            val fragment = RechargeCreditsPackagesFragment()
            Log.d(TAG, "createWith bundle=$bundle")
            fragment.arguments = bundle
            val opt = RechargeCreditsOptions.fromBundle(bundle)
            Log.d(TAG, "createWith extras=$opt")
            // The title is chosen here, before the fragment exists, from the same bundle that
            // onCreate parses again.
            fragment.setTitleResId(
                if (opt?.paymentMethod == "SMSPayment") R.string.pay_with_sms_title else R.string.select_credit_bundle
            )
            return fragment
        }
    }
}
