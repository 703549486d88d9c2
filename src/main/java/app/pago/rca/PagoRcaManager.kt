/*
 * Acts as the single entry point of the RCA SDK and makes sure nothing starts before it is set up.
 * loadConfig first requires the core SDK to be configured, then stores the integrator's
 * configurator, starts the dependency-injection modules and migrates local cars. startFlow checks
 * that setup, runs the core data preload behind a loading indicator and, on success, loads the UI
 * config, opens the RCA activity and routes core close requests to finishFlow. On failure it
 * reports DATA_PRELOAD_ERROR to the integrator instead. Closing is split in two: finishFlow only
 * fires the internal listener, while flowFinished notifies the integrator.
 */
package app.pago.rca

import android.app.Activity
import app.pago.buffer.koin.PagoKoinManager
import app.pago.buffer.koin.modules.bufferModule
import app.pago.core.config.PagoSDKManager
import app.pago.core.dataPreload.PagoDataPreloadManager
import app.pago.core.sdkApi.PagoSDKError
import app.pago.core.sdkApi.PagoSdkFlowController
import app.pago.core.sdkApi.StartFlowAction
import app.pago.rca.data.dataModule
import app.pago.rca.data.db.PagoDb
import app.pago.rca.demo.PagoRcaDemoActivity
import app.pago.rca.domain.manager.CarHooksManager
import app.pago.rca.sdkApi.listeners.PagoEmailValidationHandler
import app.pago.rca.sdkApi.models.BasePagoCar
import app.pago.rca.sdkApi.models.PagoRcaTerms
import app.pago.rca.ui.container.PagoRcaActivity
import app.pago.rca.ui.uiModule
import app.pago.ui.behaviour.LoadingBehaviourDelegation
import app.pago.ui.config.PagoUiConfigurator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

object PagoRcaManager : PagoSdkFlowController {

    /**
     * Assigned only by loadConfig; checkInitialization and flowFinished test isInitialized before
     * reading it.
     */
    lateinit var pagoRcaConfigurator: PagoRcaConfigurator

    /**
     * Resolved from Koin on first access, so it must not be read before initKoin has started the
     * modules; loadConfig keeps that order by calling initKoin before migrateLocalCars.
     */
    private val carHookManager by lazy { PagoKoinManager.getKoin().get<CarHooksManager>() }

    /**
     * Invoked by finishFlow; while it is null, a close request only logs.
     */
    internal var onFinishFlowListener: (() -> Unit)? = null

    fun loadConfig(pagoRcaConfigurator: PagoRcaConfigurator): PagoRcaManager {
        // The core check comes before the assignment, so a throwing call leaves any previously
        // stored configurator in place.
        if (!PagoSDKManager.isConfigurationInitialized()) throw PagoRCAInitializationException(
            "Pago SDK is not initialized. Please see https://docs.example/rca/technical-solution/sdk-integration/android#r-initializing-the-sdk"
        )
        this.pagoRcaConfigurator = pagoRcaConfigurator
        initKoin()
        // Runs synchronously once the modules are started; this first use of carHookManager is
        // what resolves it.
        carHookManager.migrateLocalCars()
        return this
    }

    /**
     * The core storage is cleared before returning, but the database wipe runs later on
     * GlobalScope, so callers cannot assume the tables are empty when this returns.
     */
    fun clearStorage() {
        PagoSDKManager.clearStorage()
        GlobalScope.launch {
            // Starts only dataModule so PagoDb can be resolved even if loadConfig was never
            // called.
            PagoKoinManager.startKoin(
                listOf(dataModule)
            )
            val db = PagoKoinManager.getKoin().get<PagoDb>()
            db.clearAllTables()
        }
    }

    /**
     * Both initKoin and unloadModules use this same list, so they start and unload the same
     * modules.
     */
    private fun getModules() = listOf(dataModule, uiModule, bufferModule)

    private fun initKoin() {
        PagoKoinManager.startKoin(
            getModules()
        )
    }

    fun unloadModules() {
        PagoKoinManager.unloadModules(getModules())
    }

    fun startRcaDemoFlow(activity: Activity) {
        checkInitialization()
        activity.startActivity(
            PagoRcaDemoActivity.newIntent(activity)
        )
        PagoSDKManager.addCloseFlowListener {
            finishFlow()
        }
    }

    override fun startFlow(activity: Activity) {
        checkInitialization()
        // Passing null opens the RCA screen without a deeplink action.
        checkDataPreloadAndStartFlow(activity, null)
    }

    override fun startFlow(activity: Activity, pagoPolicy: StartFlowAction) {
        checkInitialization()
        checkDataPreloadAndStartFlow(activity, pagoPolicy)
    }

    /**
     * Runs three checks in order (core configured, configurator assigned, configurator built); the
     * first one that fails throws PagoRCAInitializationException.
     */
    internal fun checkInitialization() {
        if (!PagoSDKManager.isConfigurationInitialized()) throw PagoRCAInitializationException(
            "Couldn't start the RCA Flow because Pago SDK is not initialized. Please see https://docs.example/rca/technical-solution/sdk-integration/android#r-initializing-the-sdk"
        )
        // This must come before reading isConfiguratorBuilt, because reading an unassigned
        // lateinit property throws.
        if (!::pagoRcaConfigurator.isInitialized) throw PagoRCAInitializationException(
            "You can not start the RCA Flow if the Pago RCA SDK is not initialized. Please see https://docs.example/rca/technical-solution/sdk-integration/android#sc-start-the-rca-flow"
        )
        if (!pagoRcaConfigurator.isConfiguratorBuilt) throw PagoRCAInitializationException(
            "You can not start the RCA Flow if the Pago RCA SDK is not initialized. Please see https://docs.example/rca/technical-solution/sdk-integration/android#sc-start-the-rca-flow"
        )
    }

    fun injectCars(carList: List<BasePagoCar>) {
        checkInitialization()
        carHookManager.injectIntegratorCars(carList)
    }

    /**
     * Unlike injectCars, this runs no initialization check before using carHookManager.
     */
    fun deleteCar(carUuid: String) {
        carHookManager.deleteCar(carUuid)
    }

    // Shows a loading indicator while the data preload runs, then opens the RCA screen or reports the preload error
    private fun checkDataPreloadAndStartFlow(activity: Activity, deeplinkAction: StartFlowAction?) {
        val loadingBehaviourDelegation = LoadingBehaviourDelegation()
        loadingBehaviourDelegation.showLoadingWithDelay(activity, 500)
        PagoDataPreloadManager.getInstance().checkStartSDK(
            PagoSDKManager.pagoConfigurator.context,
            carHookManager.injectCarsStatus,
            { uiConfigs ->
                loadingBehaviourDelegation.hideLoadingWithDelay()
                // The UI config is loaded before the activity is started, so the RCA screen is
                // launched only after PagoUiConfigurator has the config.
                loadUiConfig(uiConfigs)
                openRcaActivity(activity, deeplinkAction)
                PagoSDKManager.addCloseFlowListener {
                    finishFlow()
                }
            }, {
                // On the error path no activity is opened and no close listener is registered; the
                // integrator only receives DATA_PRELOAD_ERROR.
                loadingBehaviourDelegation.hideLoadingWithDelay()
                pagoRcaConfigurator.pagoFlowFinishedListener?.onFlowFinished(
                    PagoSDKError.DATA_PRELOAD_ERROR
                )
            }
        )
    }

    private fun openRcaActivity(activity: Activity, deeplinkAction: StartFlowAction?) {
        activity.startActivity(
            PagoRcaActivity.newIntent(
                activity,
                deeplinkAction
            )
        )
    }

    /**
     * Does not notify the integrator's listener; that happens only in flowFinished.
     */
    override fun finishFlow() {
        Timber.i("Closing the Pago RCA SDK.")
        onFinishFlowListener?.invoke()
    }

    internal fun flowFinished() {
        // If loadConfig never ran, the call does nothing.
        if (::pagoRcaConfigurator.isInitialized) {
            pagoRcaConfigurator.pagoFlowFinishedListener?.onFlowFinished()
        }
    }

    private fun loadUiConfig(config: String) {
        PagoUiConfigurator.loadConfigFile(config)
    }

    /**
     * Evaluated on each read; it throws when the configurator holds no terms.
     */
    internal val terms: PagoRcaTerms
        get() {
        return pagoRcaConfigurator.pagoRcaTerms ?: throw PagoRCAInitializationException(
            "The terms and conditions, privacy policy and other documents must be uploaded before starting the SDK. Please see https://docs.example/rca/technical-solution/sdk-integration/android#1z-rca-payment-flow"
        )
        }

    internal fun getEmailValidationHandler(): PagoEmailValidationHandler? {
        return pagoRcaConfigurator.pagoEmailValidationHandler
    }

    /**
     * Email validation counts as enabled exactly when the configurator supplies a handler.
     */
    internal fun isEmailValidationEnabled(): Boolean {
        return getEmailValidationHandler() != null
    }

    fun getVersion(): String {
        return "1.3.1"
    }
}
