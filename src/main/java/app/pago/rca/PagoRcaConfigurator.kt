package app.pago.rca

import android.content.Context
import android.graphics.Typeface

import app.pago.core.config.PagoSDKManager
import app.pago.core.dataPreload.PagoDataPreloadManager
import app.pago.networking.PagoNetworkingManager
import app.pago.networking.interceptors.LogglyInterceptor
import app.pago.networking.interceptors.header.HeaderModel
import app.pago.rca.sdkApi.dataProviders.AddressDataProvider
import app.pago.rca.sdkApi.dataProviders.CarDataProvider
import app.pago.rca.sdkApi.dataProviders.PersonDataProvider
import app.pago.rca.sdkApi.listeners.PagoAnalyticsHook
import app.pago.rca.sdkApi.listeners.PagoCarHook
import app.pago.rca.sdkApi.listeners.PagoEmailValidationHandler
import app.pago.rca.sdkApi.listeners.PagoFlowFinishedListener
import app.pago.rca.sdkApi.listeners.PagoNotificationReminderListener
import app.pago.rca.sdkApi.listeners.PagoOcrListener
import app.pago.rca.sdkApi.listeners.PagoPaymentEntitySelectedListener
import app.pago.rca.sdkApi.listeners.PagoRcaPolicyHandler
import app.pago.rca.sdkApi.models.BasePagoCar
import app.pago.rca.sdkApi.models.BasePagoPerson
import app.pago.rca.sdkApi.models.PagoRcaTerms
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.config.models.PagoFont

import okhttp3.Interceptor

/**
 * Configuration class for Pago RCA SDK. Methods for the configurator should be called before starting the SDK.
 */
class PagoRcaConfigurator private constructor(
    internal val pagoNotificationReminderListener: PagoNotificationReminderListener?,
    internal val pagoPaymentEntitySelectedListener: PagoPaymentEntitySelectedListener?,
    internal val pagoOcrPersonListener: PagoOcrListener<BasePagoPerson>?,
    internal val pagoOcrCarListener: PagoOcrListener<BasePagoCar>?,
    internal val pagoRcaPolicyHandler: PagoRcaPolicyHandler?,
    internal val pagoEmailValidationHandler: PagoEmailValidationHandler?,
    internal val pagoFlowFinishedListener: PagoFlowFinishedListener? = null,
    internal val shouldEnableOcr: Boolean = true,
    internal val shouldEnableGalleryScan: Boolean = true,
    internal val shouldShowInsuranceTermsFooter: Boolean = true,
    internal val carHooks: PagoCarHook?,
    internal val analyticsHook: PagoAnalyticsHook?,
    internal val carProvider: CarDataProvider? = null,
    internal val personProvider: PersonDataProvider? = null,
    internal val addressProvider: AddressDataProvider? = null,
    internal var pagoRcaTerms: PagoRcaTerms? = null,
    internal val shouldShowPrivacyAtStart: Boolean = false
) {

    /**
     * Set to true only at the end of build(), after validation and networking setup succeed. Any
     * exception before that leaves no instance at all.
     */
    internal var isConfiguratorBuilt: Boolean = false

    /**
     * As a data class with only the context in its constructor, equals, hashCode and copy consider
     * the context alone, not the registered listeners or flags.
     */
    data class Builder(private val context: Context) {

        private var pagoNotificationReminderListener: PagoNotificationReminderListener? =
            null
        private var pagoPaymentEntitySelectedListener: PagoPaymentEntitySelectedListener? = null
        private var pagoOcrPersonListener: PagoOcrListener<BasePagoPerson>? = null
        private var pagoOcrCarListener: PagoOcrListener<BasePagoCar>? = null
        private var pagoRcaPolicyHandler: PagoRcaPolicyHandler? = null
        private var pagoEmailValidationHandler: PagoEmailValidationHandler? = null
        private var pagoFlowFinishedListener: PagoFlowFinishedListener? = null
        private var carHooks: PagoCarHook? = null
        private var carProvider: CarDataProvider? = null
        private var personProvider: PersonDataProvider? = null
        private var pagoRcaTerms: PagoRcaTerms? = null
        /**
         * Nullable on purpose. Null means "use the SDK config's default OCR flag", which is
         * resolved in build().
         */
        private var shouldEnableOcr: Boolean? = null
        private var shouldShowPrivacyAtStart: Boolean = false
        private var shouldEnableGalleryScan: Boolean = true
        private var shouldShowInsuranceTermsFooter: Boolean = true
        private var analyticsHook: PagoAnalyticsHook? = null

        /**
         * Shared by addPagoInterceptors, which replaces the contents, and addLoggingToken, which
         * appends. Calling addPagoInterceptors after addLoggingToken drops the logging
         * interceptor.
         */
        private var pagoInterceptorList: MutableList<Interceptor> = mutableListOf()

        // builds the Configurator
        fun build(): PagoRcaConfigurator {
            // Runs first so that a missing provider or listener throws before any preload retry or
            // networking rebuild takes place.
            validateBuilder()

            // check if preload failed
            PagoDataPreloadManager.getInstance()
                .checkRetryPreload(context, PagoSDKManager.pagoConfigurator.config.appId)

            // Not calling enableOcr, or passing null, gives the config default. Passing true or
            // false overrides it.
            val ocrEnabled = shouldEnableOcr ?: PagoSDKManager.pagoConfigurator.config.defaultOcrFlag

            // Rebuilt on every build() with the interceptors present at that moment. Interceptors
            // added after build() have no effect until the next build().
            PagoNetworkingManager.buildNetworkingManager(
                HeaderModel(
                    "1.3.1",
                    "RCA",
                    "PAGO-SDK-Android-1.3.1"
                ),
                pagoInterceptorList,
                emptyList()
            )

            // requireNotNull cannot fail here because validateBuilder already threw for a null
            // listener. It only narrows the type.
            val configurator = PagoRcaConfigurator(
                // third party listeners
                pagoNotificationReminderListener,
                requireNotNull(pagoPaymentEntitySelectedListener),
                pagoOcrPersonListener,
                pagoOcrCarListener,
                pagoRcaPolicyHandler,
                pagoEmailValidationHandler,
                pagoFlowFinishedListener,
                // SDK properties
                ocrEnabled,
                shouldEnableGalleryScan,
                shouldShowInsuranceTermsFooter,
                carHooks,
                analyticsHook,
                carProvider,
                personProvider,
                addressProvider = null,
                pagoRcaTerms,
                shouldShowPrivacyAtStart,
            )

            configurator.isConfiguratorBuilt = true

            return configurator
        }

        // check for all required parameters
        private fun validateBuilder() {
            // Both providers null is the only failing case, and it only fails when the config
            // demands a data source.
            if (PagoSDKManager.pagoConfigurator.config.requiredDataSourceProvider && carProvider == null && personProvider == null) {
                throw PagoRCAInitializationException(SDK_RCA_DATA_SOURCE_NOT_PROVIDED)
            }
            if (pagoPaymentEntitySelectedListener == null) {
                throw PagoRCAInitializationException(SDK_RCA_PAYMENT_HANDLER_NOT_PROVIDED)
            }
        }

        /**
         * Enable Pago OCR feature
         *
         * @param shouldEnableOcr parameter to enable or disable Pago OCR feature
         *
         * If no flag is given, the default OCR flag of the Pago SDK config is used
         */
        fun enableOcr(shouldEnableOcr: Boolean?) = apply { this.shouldEnableOcr = shouldEnableOcr }

        /**
         * Registering payment entity select listener
         *
         * @param pagoPaymentEntitySelectedListener reference to object returned at payment select callback
         */
        fun addPagoPaymentEntitySelector(pagoPaymentEntitySelectedListener: PagoPaymentEntitySelectedListener) = apply {
            // Each add method overwrites the previous value, so the last registration wins.
            this.pagoPaymentEntitySelectedListener = pagoPaymentEntitySelectedListener
        }

        /**
         * Registering reminder callback
         *
         * @param pagoNotificationReminderListener reference to object returned at notification reminder callback
         */
        fun addPagoNotificationReminderListener(pagoNotificationReminderListener: PagoNotificationReminderListener) = apply {
            this.pagoNotificationReminderListener = pagoNotificationReminderListener
        }

        /**
         * Registering RCA policy handler
         *
         * @param pagoRcaPolicyHandler reference to object returned for policy question callbacks
         */
        fun addPagoRcaPolicyHandler(pagoRcaPolicyHandler: PagoRcaPolicyHandler) = apply {
            this.pagoRcaPolicyHandler = pagoRcaPolicyHandler
        }

        /**
         * Registering email validation listener
         *
         * @param pagoEmailValidationHandler reference to object returned for email validation callbacks
         */
        fun addPagoEmailValidationHandler(pagoEmailValidationHandler: PagoEmailValidationHandler) = apply {
            this.pagoEmailValidationHandler = pagoEmailValidationHandler
        }

        /**
         * Registers flow finished listener
         *
         * @param pagoFlowFinishedListener reference to object returned when exiting from an RCA flow
         */
        fun addFlowFinishListener(pagoFlowFinishedListener: PagoFlowFinishedListener) = apply {
            this.pagoFlowFinishedListener = pagoFlowFinishedListener
        }

        /**
         * Registers OCR listener for person data OCR
         *
         * @param listener listener returning the person data OCR result
         */
        fun addPersonOcrListener(listener: PagoOcrListener<BasePagoPerson>) =
            apply { this.pagoOcrPersonListener = listener }

        /**
         * Registers OCR listener for car data OCR
         *
         * @param listener listener returning the car data OCR result
         */
        fun addCarOcrListener(listener: PagoOcrListener<BasePagoCar>) =
            apply { this.pagoOcrCarListener = listener }

        /**
         * Registers listener used to retrieve Car data
         */
        fun addCarDataProvider(carProvider: CarDataProvider) =
            apply { this.carProvider = carProvider }

        /**
         * Registers listener used to retrieve Person data
         */
        fun addPersonDataProvider(personProvider: PersonDataProvider) =
            apply { this.personProvider = personProvider }

        /**
         * Loads the RCA terms and sets whether the privacy document is shown at start
         */
        fun loadTerms(
            pagoRcaTerms: PagoRcaTerms,
            shouldShowPrivacyAtStart: Boolean,
        ) = apply {
            // If loadTerms is never called, terms stay null and the privacy screen at start stays
            // off.
            this.pagoRcaTerms = pagoRcaTerms
            this.shouldShowPrivacyAtStart = shouldShowPrivacyAtStart
        }

        /**
         * Enables or disables the capability to scan images from the mobile device's gallery
         *
         * @param enable flag specifying if the feature is enabled or not
         */
        fun enableGalleryScan(enable: Boolean) = apply {
            this.shouldEnableGalleryScan = enable
        }

        /**
         * Sets the fonts used by the SDK
         *
         * @param regular font to be used for non-bold text
         * @param bold font to be used for bold text
         */
        fun setFonts(regular: Typeface, bold: Typeface) = apply {
            // Applied to the UI configurator immediately rather than in build(). The fonts stay in
            // effect even if build() later throws or is never called.
            PagoUiConfigurator.loadFont(
                PagoFont(regular, bold)
            )
        }

        /**
         * Enables or disables the insurance terms footer
         *
         * @param shouldShow flag specifying if the footer should be visible
         */
        fun showInsuranceTermsFooter(shouldShow: Boolean) = apply {
            shouldShowInsuranceTermsFooter = shouldShow
        }

        /**
         * Registers car hooks
         *
         * @param carHooks object containing hooks used for the given flow
         */
        fun addPagoCarHooks(carHooks: PagoCarHook) = apply {
            this.carHooks = carHooks
        }

        /**
         * Registering custom interceptors, empty list by default
         *
         * @param pagoInterceptorList list of interceptors
         */
        fun addPagoInterceptors(pagoInterceptorList: List<Interceptor>) = apply {
            // Clearing first makes repeated calls replace the list instead of accumulating. The
            // elements are copied into the builder's own list, so later changes to the caller's
            // list are not seen.
            this.pagoInterceptorList.clear()
            this.pagoInterceptorList.addAll(pagoInterceptorList)
        }

        /**
         * Adds a logging token for the SDK's internal interceptor, unless one is already registered
         *
         * @param token token to be used for logging requests
         * @param identifier identifier passed to the logging interceptor
         * @see addPagoInterceptors
         */
        fun addLoggingToken(token: String, identifier: String) = apply {
            // At most one LogglyInterceptor is kept. A second call with a different token is
            // ignored, as is any call after one was supplied through addPagoInterceptors.
            if (pagoInterceptorList.none { it is LogglyInterceptor }) {
                pagoInterceptorList.add(LogglyInterceptor(token, "RCA-SDK", identifier))
            }
        }

        /**
         * Optional. It is passed through as null if never registered.
         */
        fun addPagoAnalyticsHook(analyticsHook: PagoAnalyticsHook) = apply {
            this.analyticsHook = analyticsHook
        }
    }
}
