package app.pago.core

import app.pago.core.config.PagoConfigurator
import app.pago.core.config.PagoSDKManager
import app.pago.core.interceptors.PagoTokenExpirationHandler
import app.pago.core.sdkApi.PagoToken
import app.pago.rca.RcaTestFlow
import app.pago.rca.RcaTestFlow.openFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

/** The flow started by a release build (debug off, as PagoHandler.init with BuildConfig.DEBUG false) closes on a rooted, emulated or debugged device. */
@RunWith(RobolectricTestRunner::class)
class DeviceSecurityTest {
    @Before
    fun setUp() {
        RcaTestFlow.setUp()
        val config = RcaTestFlow.app.resources.openRawResource(com.talnetix.amparcat.R.raw.pago_config).bufferedReader().use { it.readText() }
        PagoSDKManager.loadConfig(
            PagoConfigurator.Builder(RcaTestFlow.app).loadConfigFile(config).withDebug(false)
                .addTokenExpirationHandler(object : PagoTokenExpirationHandler {
                    override fun onNewTokenRequested() = PagoToken("token", System.currentTimeMillis() + 3_600_000)
                }).build()
        )
    }

    @Test
    fun flowClosesOnARootedEmulatedOrDebuggedDevice() {
        val rca = openFlow()
        // The host's own answers (a su binary on the path counts as root): the flow stays open only if all are negative.
        assertEquals(rca.isRooted() || isEmulator() || hasDebuggerAttached(), rca.isFinishing)
        ShadowBuild.setFingerprint("generic/sdk_phone_x86/generic_x86:15/AP3A/1:userdebug/test-keys")
        assertTrue(isEmulator())
        assertTrue(openFlow().isFinishing)
    }
}
