/*
 * Shows the credit bundles for one payment method and hands the bundle the user taps to the
 * matching payment path. onCreate parses the fragment arguments into options. buildComposeContent
 * then renders the screen with a view model built from the payment method and account type, and
 * routes each tap either to RechargeCreditsFlow, with the options copied to carry the bundle, or
 * to an in-app browser that opens an SMS purchase URL. The companion factories attach the options
 * as arguments and set the title before the fragment is shown.
 */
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
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.session.SessionCampaignsUtils
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonBrush
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppInfo
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.appRed

class RechargeCreditsPackagesFragment : BaseComposeFragment() {
    /**
     * Stays null until onCreate runs, and also stays null if fromBundle yields nothing from the
     * arguments; the code below then falls back to online payment.
     */
    private var extras: RechargeCreditsOptions? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        extras = RechargeCreditsOptions.fromBundle(arguments)
        Log.d(TAG, "onCreate extras=$extras")
    }

    @Composable
    override fun buildComposeContent() {
        // The payment method is nullable even inside real options, so the same default is applied
        // a second time on the next line.
        val rechargeOptions = extras ?: RechargeCreditsOptions(paymentMethod = "OnlinePayment")
        val paymentMethod = rechargeOptions.paymentMethod ?: "OnlinePayment"
        Log.d(TAG, "buildComposeContent rechargeOptions=$rechargeOptions")
        // The account type comes straight from extras, so it is null whenever the fragment was
        // created without options, even though a default payment method is used.
        CreditPackagesScreen(
            VM(paymentMethod, extras?.creditAccountType),
            { creditBundle: CreditBundle ->
                when (paymentMethod) {
                    "StripePayment",
                    "OnlinePayment",
                    "EuPlatescPayment",
                    "RevolutPayment" -> RechargeCreditsFlow.continueWith(
                        getUserListActivity(),
                        buildOptions(creditBundle)
                    )

                    "SMSPayment" -> {
                        // The base URL plus "v1/credit/buy/sms?" is extended by Uri.Builder, which
                        // appends packageId and access-token as encoded query parameters.
                        val paymentUrl = Uri.parse(ApiHelper.getBaseUrl() + "v1/credit/buy/sms?")
                            .buildUpon()
                            .appendQueryParameter("packageId", creditBundle.id)
                            .appendQueryParameter("access-token", SessionUtils.getAccessToken())
                            .toString()
                        // The payment URL carries the access token, so only the package is logged
                        Log.d(TAG, "onClickPay packageId=${creditBundle.id}")
                        // The finishMode from the options is passed through, so it controls how
                        // the browser ends after payment.
                        PaymentBrowserActivityV2.open(
                            activity,
                            PaymentBrowserActivityV2.Options(paymentUrl, rechargeOptions.finishMode)
                        )
                    }

                    else -> {
                        // For a payment method not listed above, the tap leaves the lambda and
                        // does nothing.
                        return@CreditPackagesScreen
                    }
                }
            }
        )
    }

    /**
     * When arguments exist, every other option is kept and only the bundle is replaced. Without
     * arguments, the result is online payment carrying just this bundle.
     */
    fun buildOptions(creditBundle: CreditBundle): RechargeCreditsOptions {
        return extras?.copy(creditBundle = creditBundle) ?: RechargeCreditsOptions(
            paymentMethod = "OnlinePayment",
            creditBundle = creditBundle
        )
    }

    companion object {
        const val Name = "CreditPackagesFragment"
        private const val TAG = Name

        /**
         * Flattens the options to a map and starts the list activity, which hosts the fragment
         * registered under Name.
         */
        fun open(context: Context?, options: RechargeCreditsOptions) {
            UserListActivity.start(context, Name, options.toMap())
        }

        fun createWith(extras: RechargeCreditsOptions): RechargeCreditsPackagesFragment {
            return createWith(extras.toBundle())
        }

        /**
         * The arguments are set here so that onCreate can read them back later. The title is also
         * chosen from the same bundle: SMS payment gets the SMS title, and anything else,
         * including options that fail to parse, gets the bundle selection title.
         */
        fun createWith(bundle: Bundle): RechargeCreditsPackagesFragment {
            val fragment = RechargeCreditsPackagesFragment()
            Log.d(TAG, "createWith bundle=$bundle")
            fragment.arguments = bundle
            val opt = RechargeCreditsOptions.fromBundle(bundle)
            Log.d(TAG, "createWith extras=$opt")
            fragment.titleResId = (
                if (opt?.paymentMethod == "SMSPayment") R.string.pay_with_sms_title else R.string.select_credit_bundle
            )
            return fragment
        }
    }
}

/**
 * Base style shared by every bundle button: a descending ladder of font sizes from 30sp down to
 * 9sp, with semibold weight.
 */
private val DefaultTheme = AppCtaButtonTheme.default.copy().apply {
    fontSizes = listOf(
        30.sp,
        28.sp,
        24.sp,
        20.sp,
        18.sp,
        15.sp,
        14.sp,
        12.sp,
        9.sp
    )
    fontWeight = FontWeight.SemiBold
}

/**
 * Campaign variant layered on the base style, with a red and white background and a 1dp red
 * border.
 */
private val VodafoneTheme = DefaultTheme.copy().apply {
    background = AppCtaButtonBrush.RedWhite
    border = BorderStroke(1.dp, Color.appRed)
}

@Composable
private fun CreditPackagesScreen(vm: VM, onPressBundle: (CreditBundle) -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The explanatory message and the blue disclaimer appear only for SMS payment, above the
        // list.
        if (vm.paymentMethod == "SMSPayment") {
            AppInfo(stringResource(R.string.pay_with_sms_info_message))
            AppInfo(
                stringResource(R.string.recharge_sms_credits_disclaimer),
                color = colorResource(id = R.color.blue_text)
            )
        }

        if (vm.loading) {
            // weight(1f) lets the spinner area take the column height left below any info
            // messages.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    color = colorResource(id = R.color.blue_text)
                )
            }
        } else {
            val paddingValues = PaddingValues(
                vertical = 20.dp,
                horizontal = 20.dp
            )
            // With the same weight, the list fills the remaining height and scrolls inside it,
            // padded 20dp on every side.
            LazyColumn(
                modifier = Modifier
                    .weight(1f),
                contentPadding = paddingValues
            ) {
                // A spacer is emitted only before items after the first, so the 20dp gaps fall
                // between buttons and never above the first one.
                itemsIndexed(vm.packages) { index, bundle ->
                    if (index > 0) {
                        Spacer(
                            modifier = Modifier.height(20.dp)
                        )
                    }
                    // A non-empty display_name is used as is. Otherwise the title is credits and
                    // price joined by " = ", with the price suffixed by euro plus the VAT string
                    // for SMS, or RON otherwise.
                    val title = if (bundle.display_name?.isNotEmpty() == true) {
                        bundle.display_name!!
                    } else {
                        String.format(
                            "%s = %s",
                            FormatUtils.formatCredits(bundle.credits),
                            FormatUtils.formatPrice(
                                bundle.price,
                                if (vm.paymentMethod == "SMSPayment") {
                                    "€ + ${stringResource(R.string.vat)}"
                                } else {
                                    "RON"
                                }
                            )
                        )
                    }
                    var theme = DefaultTheme
                    var painter = painterResource(R.drawable.ic_right_arrow_white)
                    var painterSize = 18.dp
                    // The campaign is looked up again for each item on every composition.
                    val vodafoneCampaign = SessionCampaignsUtils.getVodafoneCampaign()
                    // Bundles whose partner campaign slug equals the session campaign's slug swap
                    // in the campaign style and a larger 30dp icon in place of the 18dp white
                    // arrow.
                    if (bundle.partner_campaign?.slug == vodafoneCampaign.slug) {
                        theme = VodafoneTheme
                        painter = painterResource(R.drawable.vodafone_icon)
                        painterSize = 30.dp
                    }
                    // Each button fills the width at a fixed 70dp height and passes its bundle to
                    // onPressBundle when clicked.
                    AppCtaButton(
                        text = title,
                        rightIcon = painter,
                        rightIconContentScale = ContentScale.Fit,
                        iconSize = painterSize,
                        textAlign = TextAlign.Left,
                        theme = theme,
                        contentHorizontalPadding = 10.dp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(70.dp),
                        onClick = {
                            onPressBundle(bundle)
                        }
                    )
                }
            }
        }
    }
}
