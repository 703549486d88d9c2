/*
 * Each test starts from RcaTestFlow.setUp and checks SDK state that the app changes from outside.
 * openFlow opens a fresh flow activity whenever a test needs to see that state on a screen.
 */
package app.pago.core

import app.pago.core.config.PagoLocale
import app.pago.core.config.PagoSDKManager
import app.pago.core.prefs.PagoSharedPreferenceManager
import app.pago.rca.RcaTestFlow
import app.pago.rca.RcaTestFlow.openFlow
import com.talnetix.amparcat.utils.pago.PagoHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDK's language, its storage cleared on the app's logout, the running flow closed by the app. */
@RunWith(RobolectricTestRunner::class)
class SdkSessionTest {
    @Before
    fun setUp() = RcaTestFlow.setUp()

    @Test
    fun languageSetForTheSdkReachesItsNextScreen() {
        // Romanian before any update; a second flow is opened to read the updated language.
        assertEquals("ro", openFlow().resources.configuration.locales[0].language)
        PagoSDKManager.updateLocale(PagoLocale.EN)
        assertEquals("en", openFlow().resources.configuration.locales[0].language)
    }

    @Test
    fun logoutClearsTheStoredTokenAndKeepsTheRcaKey() {
        PagoSDKManager.loadPagoToken("user-token")
        // Read before clear, so the test can show that clear leaves the RCA key unchanged.
        val rcaKey = PagoSharedPreferenceManager(RcaTestFlow.app).pagoRcaKey
        PagoHandler.clear()
        assertEquals("", PagoSharedPreferenceManager(RcaTestFlow.app).pagoToken)
        assertEquals(rcaKey, PagoSharedPreferenceManager(RcaTestFlow.app).pagoRcaKey)
    }

    @Test
    fun paymentLinkHandledByTheAppClosesTheRunningFlow() {
        val rca = openFlow()
        assertFalse(rca.isFinishing)
        // handleLink returns true for a link it takes and finishes the activity passed to it.
        assertTrue(PagoHandler.handleLink(rca, "amparcat://pago/rca/payment/success"))
        assertTrue(rca.isFinishing)
    }
}
