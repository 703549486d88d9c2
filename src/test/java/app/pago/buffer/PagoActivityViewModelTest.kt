/*
 * Drives PagoActivityViewModel's error handling and its delayed loader under Robolectric. Each
 * test starts collecting one of the view model's flows before calling the method, then checks what
 * that flow emits. setUp loads the SDK config from the test resources before creating the view
 * model. The assets URL points at port 1, where nothing listens, so the UI config download started
 * by the build gets no answer.
 */
package app.pago.buffer

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.pago.core.config.PagoConfigurator
import app.pago.core.config.PagoSDKManager
import app.pago.core.dataPreload.uiPreload.PagoUIPreload
import app.pago.core.interceptors.PagoTokenExpirationHandler
import app.pago.core.managers.StringWrapper
import app.pago.core.sdkApi.PagoDynamicErrorAction
import app.pago.core.sdkApi.PagoErrorResponse
import app.pago.ui.adapter.models.cells.data.HeaderCellModel
import app.pago.ui.adapter.models.cells.data.PagoCustomTextModel
import com.google.gson.JsonNull
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PagoActivityViewModelTest {
    private lateinit var viewModel: PagoActivityViewModel

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Set before build, which starts the UI config download from this base URL.
        System.setProperty(PagoUIPreload.ASSETS_URL_PROPERTY, "http://127.0.0.1:1/sdk/")
        PagoSDKManager.loadConfig(
            PagoConfigurator.Builder(app)
                .loadConfigFile(javaClass.getResource("/pago_config.json")!!.readText())
                .addTokenExpirationHandler(object : PagoTokenExpirationHandler {
                    // Offers no token when the SDK asks for one.
                    override fun onNewTokenRequested() = null
                }).build()
        )
        viewModel = PagoActivityViewModel(StringWrapper(app))
    }

    @Test
    fun popupErrorWithoutTextShowsTheGeneralErrorSheet() = runBlocking {
        // UNDISPATCHED runs the collector up to its first suspension immediately, so it is already
        // waiting when handlePagoError emits.
        val sheet = async(start = CoroutineStart.UNDISPATCHED) { viewModel.displayPagoBottomSheet.first() }
        // A popup error with no title or message falls back to the general error texts and icon
        // checked below.
        viewModel.handlePagoError(PagoErrorResponse(screenType = PagoErrorResponse.PAYMENT_ERROR_POPUP))

        // The sheet is expected to start with a header cell followed by a text cell; destructuring
        // takes the first two items.
        val (header, text) = sheet.await().items
        assertEquals("Something went wrong", (header as HeaderCellModel).title)
        assertEquals("ic_error_x", header.logoUrl)
        assertEquals("We could not complete the request. Please try again.", (text as PagoCustomTextModel).message)
        assertFalse(sheet.await().shouldAutoHide)
    }

    @Test
    fun fullscreenErrorOpensAnIntro() = runBlocking {
        val intro = async(start = CoroutineStart.UNDISPATCHED) { viewModel.displayPagoIntro.first() }
        // screenType "fullscreen" opens an intro instead of a sheet, using the given texts and
        // image; its button text defaults to "Continue".
        viewModel.handlePagoError(
            PagoErrorResponse(title = "Offer expired", message = "Ask again", logoUrl = "ic_clock", screenType = "fullscreen")
        )

        with(intro.await()) {
            assertEquals(listOf("Offer expired", "Ask again", "ic_clock", "Continue"), listOf(title, message, imageUrl, btnText))
        }
    }

    @Test
    fun errorWithActionsOpensAnIntroWhoseButtonsSendTheActions() = runBlocking {
        val retry = PagoDynamicErrorAction("RETRY", null, "Try again", "Primary", JsonNull.INSTANCE)
        val dismiss = PagoDynamicErrorAction("DISMISS", null, "Close", "Tertiary", JsonNull.INSTANCE)
        val intro = async(start = CoroutineStart.UNDISPATCHED) { viewModel.displayPagoIntro.first() }
        // No title is given, so the intro uses the general title. The first action labels the main
        // button, and the second labels the other button.
        viewModel.handlePagoError(PagoErrorResponse(message = "Card declined", actions = listOf(retry, dismiss)))

        val model = intro.await()
        assertEquals(listOf("Something went wrong", "Card declined", "Try again", "Close"),
            listOf(model.title, model.message, model.btnText, model.otherText))
        val sent = async(start = CoroutineStart.UNDISPATCHED) { viewModel.dynamicErrorAction.first() }
        // The other button is pressed first, yet the first value received is retry, so pressing
        // dismiss emits nothing on dynamicErrorAction.
        model.otherListener?.invoke()
        model.confirmListener?.invoke()
        assertEquals(retry, sent.await())
    }

    @Test
    fun hideBeforeTheDelayEndsKeepsTheLoaderHiddenAfterTwoShowRequests() = runBlocking {
        val shown = mutableListOf<Boolean>()
        // Collects every emission, so the list records the whole sequence rather than only the
        // final state.
        val loader = launch(start = CoroutineStart.UNDISPATCHED) { viewModel.displayLoading.collect { shown += it } }
        // Two 50 ms delayed show requests, then an immediate hide: the hide must cancel both
        // pending shows, not only the latest one.
        viewModel.displayLoadingWithDelay(true, 50)
        viewModel.displayLoadingWithDelay(true, 50)
        viewModel.displayLoadingWithDelay(false)
        // Past the delay: a show request still pending would reach the loader now.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); yield() }
        loader.cancel()
        // Only the hide arrives; a show surviving the delay would have added a true.
        assertEquals(listOf(false), shown)
    }
}
