/*
 * Connects the app to the Pago core and RCA SDKs through one stateful object. init reads a
 * flavour-specific raw config and registers a token refresher. setupRca then registers terms,
 * fonts, a payment-entity listener and car hooks. Two flags gate the later calls. startRca syncs
 * the session's cars, stores a completion and starts the flow; the payment URL reaches
 * paymentRequestCallback through the listener. handleLink turns success or failure deep links into
 * the completion result, and finish or clear drop both callbacks before ending the flow or wiping
 * SDK storage.
 */
package com.talnetix.amparcat.utils.pago

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import java.lang.ref.WeakReference

import androidx.core.content.res.ResourcesCompat

import app.pago.core.config.PagoConfigurator
import app.pago.core.config.PagoSDKManager
import app.pago.core.interceptors.PagoTokenExpirationHandler
import app.pago.core.sdkApi.PagoToken
import app.pago.rca.PagoRcaConfigurator
import app.pago.rca.PagoRcaManager
import app.pago.rca.sdkApi.listeners.PagoCarHook
import app.pago.rca.sdkApi.models.BasePagoCar
import app.pago.rca.sdkApi.models.PagoRcaTerms

import com.talnetix.amparcat.BuildConfig
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.Car
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.responses.AppUserData
import com.talnetix.amparcat.model.responses.BaseErrorResponse
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.home.HomeActivityFlowHelper
import com.talnetix.amparcat.utils.UIUtil
import com.talnetix.amparcat.utils.UrlUtils

object PagoHandler {
    private const val TAG = "PagoHandler"

    const val ScreenName = "Pago"
    private const val RequestCode = 74322

    /**
     * Set only at the end of init; setupRca, startRca, updateCars and removeCar return early while
     * it is false.
     */
    private var coreInitialized: Boolean = false
    /**
     * Set only at the end of setupRca; updateCars and removeCar also require it, while startRca
     * checks only the core flag.
     */
    private var rcaInitialized: Boolean = false

    /**
     * Stored by startRca and invoked by handleLink, which then clears it through finish, so a
     * second success or failure link finds null and does nothing.
     */
    private var buyCompletion: ((Boolean) -> Unit)? = null

    private var paymentEntityListener: PaymentEntityListener? = null

    /**
     * Called by the listener built in setupRca with each payment URL; startRcaPayment sets it, and
     * finish and clear null it, so a URL arriving after either is dropped.
     */
    var paymentRequestCallback: ((url: String) -> Unit)? = null



    /**
     * Fetches a replacement token with a synchronous execute() call; missing fields become an
     * empty access token or a 0 expiry, and a null body or any exception returns PagoToken("", 0).
     */
    class PagoTokenAuthenticator : PagoTokenExpirationHandler {
        override fun onNewTokenRequested(): PagoToken {
            Log.d(TAG, "onNewTokenRequested --> ")
            try {
                val response = ApiHelper.api.pagoToken.execute().body()
                if (response != null) {
                    val accessToken = response.data?.token?.accessToken.orEmpty()
                    val expirationDate = response.data?.token?.expirationDateMs ?: 0L
                    val token = PagoToken(accessToken, expirationDate)
                    Log.d(TAG, "onNewTokenRequested <--")
                    return token
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return PagoToken("", 0)
        }
    }

    fun init(application: Application) {
        Log.d(TAG, "init start")
        // The flavour name is lowercased before the check, so a flavour such as "stagingDev"
        // becomes "stagingdev" and selects the dev config.
        val config = when {
            BuildConfig.FLAVOR.lowercase().contains("dev") -> R.raw.pago_config_dev
            else -> R.raw.pago_config
        }

        val configString = application.resources.openRawResource(config).bufferedReader().use { it.readText() }

        val pagoConfigurator = PagoConfigurator.Builder(application)
            .loadConfigFile(configString)
            .withDebug(BuildConfig.DEBUG)
            .addTokenExpirationHandler(PagoTokenAuthenticator())
            .build()

        PagoSDKManager.loadConfig(pagoConfigurator)
            .loadPagoToken("not_needed")

        // Set only after the config is read and loaded, so an exception from either leaves every
        // later call disabled.
        coreInitialized = true
        Log.d(TAG, "init finish")
    }

    fun setupRca(context: Context) {
        // Without init the RCA setup is skipped silently and rcaInitialized stays false.
        if (!coreInitialized)
            return

        val generalTerms =
            context.resources.openRawResource(R.raw.pago_general_terms).bufferedReader()
                .use { it.readText() }
        val offersTerms =
            context.resources.openRawResource(R.raw.pago_offers_terms).bufferedReader()
                .use { it.readText() }
        val privacyTerms = context.resources.openRawResource(R.raw.pago_privacy).bufferedReader()
            .use { it.readText() }

        Log.d(TAG, "setupRca")

        // Forwards each URL to whatever paymentRequestCallback holds at that moment; its first
        // context provider returns the setup context until startRcaPayment replaces it.
        paymentEntityListener = PaymentEntityListener { rcaPagoPaymentUrl: String ->
            Log.d(TAG, "paymentEntityListener onPaymentUrl $rcaPagoPaymentUrl")
            paymentRequestCallback?.let { it(rcaPagoPaymentUrl) }
        }
        paymentEntityListener?.setContextProvider { context }

        // requireNotNull throws if either font fails to load, which aborts setup before
        // rcaInitialized is set.
        val pagoRcaConfigurator = PagoRcaConfigurator
            .Builder(context)
            .addPagoPaymentEntitySelector(paymentEntityListener!!)
            .addPagoEmailValidationHandler(EmailValidationHandler())
            .setFonts(
                requireNotNull(ResourcesCompat.getFont(context, R.font.sf_compact_text_regular)),
                requireNotNull(ResourcesCompat.getFont(context, R.font.sf_compact_text_bold))
            )
            .addPagoCarHooks(
                object : PagoCarHook {
                    // A null car returns immediately; the save callback ignores every outcome, so
                    // failures are not reported.
                    override fun onCarAddOrEdit(pagoCar: BasePagoCar?) {
                        SessionUtils.addOrEditCar(
                            pagoCar ?: return,
                            ApiCallbackKt({ _: Boolean, _: BaseResponse<AppUserData>?, _: String?, _: BaseErrorResponse? -> })
                        )
                    }

                    override fun onCarDelete(carUuid: String?) {
                        Log.d(TAG, "onCarDelete carUuid=$carUuid")
                        // Find Car by pagoUuid or id (fallback)
                        val car = SessionUtils.getAppUser()?.cars?.firstOrNull { it.pagoUuid == carUuid }
                            ?: SessionUtils.getAppUser()?.cars?.firstOrNull { it.id == carUuid }

                        // An unknown uuid is logged and ignored, leaving the session's cars
                        // unchanged.
                        if (car == null) {
                            Log.w(TAG, "onCarDelete no AmParcat car found for $carUuid")
                            return
                        }

                        Log.i(TAG, "onCarDelete deleting car_number: ${car.carNumber}")
                        // Removal is keyed by car number rather than uuid, with no result
                        // callback.
                        SessionUtils.removeCarNumber(car.carNumber, null)
                    }
                }
            )
            .loadTerms(PagoRcaTerms(generalTerms, offersTerms, privacyTerms), true)
            .build()

        PagoRcaManager.loadConfig(pagoRcaConfigurator)
        rcaInitialized = true
    }

    /**
     * Converts every session car with PagoCar.with and injects the whole list; a missing user or
     * car list skips the call, and SDK exceptions are printed, not thrown.
     */
    fun updateCars() {
        if (coreInitialized && rcaInitialized) {
            val cars = SessionUtils.getAppUser()?.cars?.map { PagoCar.with(it) }
            if (cars != null) {
                Log.d(TAG, "updateCars ${cars.size} pagoCars: ${cars}")
                try {
                    PagoRcaManager.injectCars(cars)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun removeCar(car: Car) {
        if (!coreInitialized || !rcaInitialized) return
        // Prefers pagoUuid, falls back to id, and returns if both are null.
        val carUuid = car.pagoUuid ?: car.id ?: return
        try {
            PagoRcaManager.deleteCar(carUuid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With a null activity the completion is still stored and cars are synced, but no flow starts;
     * otherwise each payment URL opens in the browser.
     */
    fun startRca(activity: Activity?, completion: ((Boolean) -> Unit)) {
        if (!coreInitialized)
            return

        buyCompletion = completion

        updateCars()

        startRcaPayment(activity) { url ->
            UrlUtils.openUrlInBrowser(activity, url)
        }
    }

    private fun startRcaPayment(activity: Activity?, paymentCallback: (url: String) -> Unit) {
        if (activity == null) return
        Log.d(TAG, "startRcaPayment called activity: $activity")
        paymentRequestCallback = paymentCallback
        HomeActivityFlowHelper.preventStartFlow()
        // The activity is held weakly so the long-lived listener does not keep it alive; once it
        // is collected, the provider falls back to the application context.
        val activityRef = WeakReference(activity)
        val appContext: Context = activity.applicationContext
        paymentEntityListener?.setContextProvider {
            val current = activityRef.get()
            Log.d(TAG, "startRcaPayment should show loading; activity=$current")
            current ?: appContext
        }
        PagoRcaManager.startFlow(activity)
    }

    /**
     * Matching is by substring, so extra query text after either path still matches; any other URL
     * returns false and keeps the stored completion.
     */
    fun handleLink(activity: Activity?, url: String): Boolean {
        if (url.contains("amparcat://pago/rca/payment/success")) {
            buyCompletion?.invoke(true)
            finish()
        } else if (url.contains("amparcat://pago/rca/payment/failed")) {
            buyCompletion?.invoke(false)
            finish()
        } else
            return false
        return true
    }

    /**
     * Shows the delivery message on success and the error message on failure; callback runs from
     * the OK button.
     */
    fun showFinishAlert(activity: Activity?, success: Boolean, callback: (() -> Unit)? = null) {
        UIUtil.showAppAlert(
            activity,
            message = if (success) R.string.rca_delivery_message else R.string.rca_error_message,
            ok = UIUtil.AlertButton("OK", action = callback)
        )
    }

    /**
     * Like finish, but wipes the SDK's stored data instead of ending the flow.
     */
    fun clear() {
        buyCompletion = null
        paymentRequestCallback = null
        try {
            PagoRcaManager.clearStorage()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both callbacks are cleared before the flow ends, so a stale URL or result cannot reach an
     * earlier caller.
     */
    fun finish() {
        buyCompletion = null
        paymentRequestCallback = null
        try {
            PagoRcaManager.finishFlow()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
