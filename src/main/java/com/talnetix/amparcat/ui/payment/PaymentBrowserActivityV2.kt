/*
 * Runs a payment page in a WebView and turns certain URLs the page tries to load into an activity
 * result. Callers build Options and call open or openForResult, which pack them into the intent
 * that processIntentData unpacks. URLs listed in handledUrls, or starting with the success,
 * credits-success or error prefix, set RESULT_OK with the URL under RESULT_URL and then call
 * onDone. A processingPayment flag is set while a page loads and blocks the back button. Other
 * URLs load normally, and the first one that contains revolutInfo.urlMatch and has an orderId adds
 * a promotional banner.
 */
package com.talnetix.amparcat.ui.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import com.brivabex.revolutpay.api.Currency
import com.brivabex.revolutpay.api.params.Customer
import com.brivabex.revolutpay.api.params.PromoBannerParams
import com.brivabex.revolutpay.api.revolutPay
import com.brivabex.revolutpayments.RevolutPayments
import com.talnetix.amparcat.BuildConfig
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.events.StartCounterEvent
import com.talnetix.amparcat.model.events.UpdateHistoryEvent
import com.talnetix.amparcat.model.events.UpdateTransactionListEvent
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.utils.BrowserActivity
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.FeedbackUtils
import com.talnetix.amparcat.utils.NotificationUtils
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.parceler.Parcels
import java.util.Locale

class PaymentBrowserActivityV2 : BrowserActivity() {

    private var revolutInfo: RevolutInfo? = null
    private var handledUrls: List<String>? = null

    /**
     * This flag is set only after addRevolutContainer succeeds, so a failed attempt is retried on
     * later matching URLs.
     */
    private var revolutBannerAdded = false
    /**
     * True from browser setup and each page start until that page finishes.
     */
    private var processingPayment = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun processIntentData() {
        super.processIntentData()

        // Each extra is present only if createIntent found the matching Options field non-null.
        revolutInfo = Parcels.unwrap(intent?.getParcelableExtra(REVOLUT_INFO))
        handledUrls = intent?.getStringArrayListExtra(HANDLED_URLS)
    }

    override fun onBackPressed() {
        // While a page is loading, Back shows a message and stays on the screen instead of
        // leaving.
        if (processingPayment) {
            NotificationUtils.showMessage(R.string.payment_in_process)
            return
        }

        super.onBackPressed()
    }

    override fun onBeforeSetupBrowser() {
        super.onBeforeSetupBrowser()
        // Set before setup so that Back is blocked even before the first page starts.
        processingPayment = true
    }

    override fun appOnPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.appOnPageStarted(view, url, favicon)
        processingPayment = true
    }

    override fun appOnPageFinished(view: WebView?, url: String?) {
        super.appOnPageFinished(view, url)
        processingPayment = false
    }

    override fun appShouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // processUrl runs first. The base class is asked only when processUrl returns false.
        return processUrl(url) || super.appShouldOverrideUrlLoading(view, url)
    }

    private fun processUrl(url: String?): Boolean {
        // Built up front so that every RESULT_OK branch carries the URL.
        val intent = Intent()
        if (url != null) {
            intent.putExtra(RESULT_URL, url)
        }

        // A null URL records a cancel but returns false, so the base class decides and the
        // activity is not finished here.
        if (url == null) {
            Log.d(TAG, "processUrl url is null")
            setResult(Activity.RESULT_CANCELED)
            return false
        }

        // Exact matches are checked before the prefixes, so a listed URL that also starts with the
        // parking prefix skips the side effects of a paid parking.
        if (handledUrls.orEmpty().contains(url)) {
            Log.d(TAG, "processUrl $url in handledUrls")
            setResult(Activity.RESULT_OK, intent)
            onDone()
            return true
        }

        if (url.startsWith(SUCCESS_URL_PREFIX)) {
            setResult(Activity.RESULT_OK, intent)
            FeedbackUtils.onParkingPaid(null, null)
            BusHelper.getBus().post(StartCounterEvent())
            BusHelper.getBus().post(UpdateHistoryEvent(false))
            AnalyticsUtils.ParkingFlow.trackParkingEvent("Parcare cu Success")
            SessionUtils.parking.loadActiveParking()
            SessionUtils.loadAppUser()

            // The root view's handler is passed along, and it is null when the binding is null.
            SessionUtils.rewards.loadCountExpecting(binding?.root?.handler)
            onDone()
            return true
        } else if (url.startsWith(CREDITS_SUCCESS_URL_PREFIX)) {
            setResult(Activity.RESULT_OK, intent)
            BusHelper.getBus().post(UpdateTransactionListEvent())
            AnalyticsUtils.ParkingFlow.trackParkingEvent("Cumparare Credite cu Success")
            SessionUtils.loadAppUser()
            onDone()
            return true
        } else if (url.startsWith(ERROR_URL_PREFIX)) {
            setResult(Activity.RESULT_OK, intent)
            onDone()
            return true
        } else {
            Log.d(TAG, "processUrl $url")

            // if the url matches the Revolut info, try to create the banner for the RevolutPay
            if (!revolutBannerAdded) {
                val matchUrl = revolutInfo?.urlMatch
                if (matchUrl != null && url.contains(matchUrl)) {
                    // With no orderId no banner is added, and a later matching URL can try again.
                    val orderId = url.toHttpUrl().queryParameter("orderId")
                    if (orderId != null) {
                        Log.d(TAG, "orderId=$orderId")
                        addRevolutBanner(orderId)
                    }
                }
            }

            // Returning false lets the WebView load the URL itself.
            return false
        }
    }

    private fun addRevolutBanner(orderId: String) {
        try {
            // The currency is fixed to RON. The customer's email and phone come from the current
            // app user and are null when there is none.
            val promotionalBanner = RevolutPayments.revolutPay.providePromotionalBannerWidget(
                context = this,
                configuration = PromoBannerParams(
                    orderId = orderId,
                    currency = Currency.RON,
                    merchantCustomerId = null,
                    customer = Customer(
                        token = null,
                        email = SessionUtils.getAppUser()?.email,
                        phone = SessionUtils.getAppUser()?.phoneNumber,
                        fullName = null,
                        address = null
                    )
                )
            )

            addRevolutContainer(promotionalBanner)
            revolutBannerAdded = true
        } catch (e: Exception) {
            Log.e(TAG, "addRevolutBanner: ", e)
        }
    }

    /**
     * ignoreSslErrors defaults to true for any build flavor whose lowercased name contains "dev",
     * such as "devStaging".
     */
    data class Options(val url: String,
                       @FinishMode
                       val finishMode: String = "ResetToHome",
                       val revolutInfo: RevolutInfo? = null,
                       val handledUrls: List<String>? = null,
                       val ignoreSslErrors: Boolean = BuildConfig.FLAVOR.toLowerCase(Locale.ROOT).contains("dev")) {

        companion object {
            @JvmStatic
            fun with(url: String, @FinishMode finishMode: String): Options {
                return Options(url, finishMode)
            }
        }
    }

    companion object {
        private const val TAG = "PaymentBrowserActivity"

        private const val REVOLUT_INFO = "revolut_info"
        private const val HANDLED_URLS = "handled_urls"

        const val RESULT_URL = "result_url"

        private const val SUCCESS_URL_PREFIX = "amparcat://parking/"
        private const val CREDITS_SUCCESS_URL_PREFIX = "amparcat://creditsSuccess"
        private const val ERROR_URL_PREFIX = "amparcat://error/"

        fun open(context: Context?, options: Options) {
            // A null context or activity is ignored and nothing is opened.
            context ?: return
            context.startActivity(createIntent(context, options))
        }

        fun openForResult(activity: Activity?, requestCode: Int, options: Options) {
            activity ?: return
            activity.startActivityForResult(createIntent(activity, options), requestCode)
        }

        private fun createIntent(context: Context, options: Options) = Intent(context, PaymentBrowserActivityV2::class.java)
                .also { intent ->
                    intent.putExtra("KEY_URL", options.url)
                    intent.putExtra("finishMode", options.finishMode)
                    intent.putExtra("ignoreSslErrors", options.ignoreSslErrors)
                    if (options.revolutInfo != null) {
                        intent.putExtra(REVOLUT_INFO, Parcels.wrap(options.revolutInfo))
                    }
                    // putStringArrayListExtra requires an ArrayList, so the list is copied into
                    // one.
                    if (options.handledUrls != null) {
                        intent.putStringArrayListExtra(HANDLED_URLS, ArrayList(options.handledUrls))
                    }
                }
    }
}
