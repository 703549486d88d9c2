/*
 * Turns screen-level requests (navigation, loaders, titles, bottom sheets, intro screens, PDFs,
 * keyboard, back handling, compose dialogs) into streams that a host collects. One-shot commands
 * go through rendezvous Channels exposed with receiveAsFlow, so send suspends until a collector
 * takes the value, and each value reaches only one collector. Broadcast events use
 * MutableSharedFlow with no replay or buffer, so a value emitted while nobody collects is dropped.
 * Lasting state (toolbar colour, open dialog, top-bar items, back blocking) lives in StateFlows.
 * Errors enter through handlePagoError, which picks a dynamic-action intro, a full-screen intro or
 * a bottom sheet, and compose dialog results pass through composeDialogResultMap.
 */
package app.pago.buffer

import android.os.Parcelable
import android.util.Log
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.pago.buffer.models.ToolbarColor
import app.pago.buffer.models.core.PagoComposeDialogModel
import app.pago.buffer.models.core.PagoNavigation
import app.pago.buffer.models.core.topBar.PagoComposeTopBarActionBaseItem
import app.pago.buffer.models.core.topBar.PagoComposeTopBarItemsModel
import app.pago.buffer.navigation.PagoBaseNavArg
import app.pago.buffer.navigation.PagoDestination
import app.pago.core.managers.StringWrapper
import app.pago.core.sdkApi.PagoDynamicErrorAction
import app.pago.core.sdkApi.PagoErrorResponse
import app.pago.core.sdkApi.PagoResult
import app.pago.ui.adapter.models.cells.data.HeaderCellModel
import app.pago.ui.adapter.models.cells.data.PagoCustomTextModel
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.containers.IntroFragment
import app.pago.ui.model.PagoBottomSheetModel
import app.pago.ui.model.PagoIntroModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.File

/**
 * stringWrapper supplies the fallback error title and message and the Continue button text used
 * when an error carries none.
 */
open class PagoActivityViewModel(val stringWrapper: StringWrapper) : ViewModel() {

    /**
     * Holds the pending delayed show started by displayLoadingWithDelay, so a later call can
     * cancel it before the loader appears.
     */
    private var loadingJob: Job? = null

    private val _toolbarColor = MutableStateFlow(ToolbarColor.PRIMARY_BACKGROUND)
    val toolbarColor = _toolbarColor.asStateFlow()

    /**
     * With no replay, a collector that subscribes after loadCentralImage misses that logo.
     */
    private val _centralLogo = MutableSharedFlow<String>()
    val centralLogo = _centralLogo.asSharedFlow()

    /**
     * Because this is a rendezvous channel, navigateTo suspends its caller until the host collects
     * the event.
     */
    private val _navigationEvent = Channel<PagoNavigation>()
    val navigationEvent = _navigationEvent.receiveAsFlow()

    private val _composeNavigationEvent = Channel<PagoDestination<out PagoBaseNavArg>>()
    val composeNavigationEvent = _composeNavigationEvent.receiveAsFlow()

    private val _composePopBackStackTo = Channel<Pair<PagoDestination<out PagoBaseNavArg>, Boolean>>()
    val composePopBackStackTo = _composePopBackStackTo.receiveAsFlow()

    private val _navigateUp = Channel<Boolean>()
    val navigateUp = _navigateUp.receiveAsFlow()

    private val _displayLoading = Channel<Boolean>()
    val displayLoading = _displayLoading.receiveAsFlow()

    private val _displayPagoBottomSheet = Channel<PagoBottomSheetModel>()
    val displayPagoBottomSheet = _displayPagoBottomSheet.receiveAsFlow()

    private val _displayPagoIntro = MutableSharedFlow<PagoIntroModel>()
    val displayPagoIntro = _displayPagoIntro.asSharedFlow()

    private val _pageTitleRes = MutableSharedFlow<Int?>()
    val pageTitleRes = _pageTitleRes.asSharedFlow()

    private val _dynamicErrorAction = MutableSharedFlow<PagoDynamicErrorAction>()
    val dynamicErrorAction = _dynamicErrorAction.asSharedFlow()

    private val _onNavigationBackPressed = MutableSharedFlow<Boolean>()
    /**
     * Kept apart from composeDialogVisible: dismissComposeDialog clears only visibility, and this
     * model stays set until onFinishDismissComposeDialog nulls it, so
     * handleBackButtonForComposeDialog still sees a dialog in between.
     */
    private val _composeDialogOpened = MutableStateFlow<PagoComposeDialogModel?>(null)
    val composeDialogOpened = _composeDialogOpened.asStateFlow()

    private val _composeDialogVisible = MutableStateFlow(false)
    val composeDialogVisible = _composeDialogVisible.asStateFlow()
    val onNavigationBackPressed = _onNavigationBackPressed.asSharedFlow()

    /**
     * Read synchronously by the back-handling methods and written only through blockBackAction and
     * unBlockBackAction.
     */
    private val shouldBlockBack = MutableStateFlow(false)

    private val _composeTopBarItem = MutableStateFlow<PagoComposeTopBarItemsModel?>(null)
    val composeTopBarItem = _composeTopBarItem.asStateFlow()

    private val _topBarAction = MutableSharedFlow<PagoComposeTopBarActionBaseItem>()
    val topBarAction = _topBarAction.asSharedFlow()

    private val _hideKeyboard = Channel<Boolean>()
    val hideKeyboard = _hideKeyboard.receiveAsFlow()

    private val _popBackStackTo = Channel<Pair<Int, Boolean>>()
    val popBackStackTo = _popBackStackTo.receiveAsFlow()

    private val _showPDF = Channel<File>()
    val showPDF = _showPDF.receiveAsFlow()

    private val _showBackButton = Channel<Boolean>()
    val showBackButton = _showBackButton.receiveAsFlow()

    private val _showTopbarXBtn = MutableSharedFlow<Boolean>()
    val showTopbarXBtn = _showTopbarXBtn.asSharedFlow()

    /**
     * Maps a result key to the Bundle built by setComposeDialogResult; as a StateFlow, assigning
     * an equal map does not emit again.
     */
    internal val composeDialogResultMap = MutableStateFlow<Map<String, Parcelable>>(emptyMap())

    suspend fun hideKeyboard() {
        _hideKeyboard.send(true)
    }

    private suspend fun onNavigationBackPressed() {
        _onNavigationBackPressed.emit(true)
    }

    /**
     * Same as displayLoading(true).
     */
    @Deprecated("Use displayLoading(shouldShow: Boolean)")
    suspend fun showLoading() = _displayLoading.send(true)

    suspend fun shouldShowTopbarXBtn(shouldShow: Boolean) = _showTopbarXBtn.emit(shouldShow)

    suspend fun displayLoading(shouldShow: Boolean) = _displayLoading.send(shouldShow)

    suspend fun hideLoading() = _displayLoading.send(false)

    suspend fun showBackButton() = _showBackButton.send(true)

    suspend fun hideBackButton() = _showBackButton.send(false)

    // Shows the loader only after the delay; hiding cancels a pending show.
    suspend fun displayLoadingWithDelay(shouldShow: Boolean, delayMillis: Long = 500L) {
        if (shouldShow) {
            // Cancelling first means that two quick shows leave only one pending job, so the
            // loader is sent at most once.
            loadingJob?.cancel()
            loadingJob = viewModelScope.launch {
                // Example: show at 0 ms and hide at 300 ms with the 500 ms default cancels this
                // delay, so the loader never appears, yet false is still sent below.
                delay(delayMillis)
                displayLoading(true)
            }
        } else {
            loadingJob?.cancel()
            loadingJob = null
            // Sent even when nothing was shown, and it suspends until the host receives it.
            displayLoading(false)
        }
    }

    suspend fun navigateTo(navDirections: NavDirections, hasAnimation: Boolean = true) {
        _navigationEvent.send(PagoNavigation(navDirections, hasAnimation))
    }

    /**
     * Not suspending: it launches in viewModelScope, so callers outside a coroutine can use it.
     */
    fun <T : PagoBaseNavArg> navigateTo(destination: PagoDestination<T>) {
        viewModelScope.launch { _composeNavigationEvent.send(destination) }
    }

    suspend fun popBackStackTo(destinationId: Int, inclusive: Boolean) {
        _popBackStackTo.send(destinationId to inclusive)
    }

    suspend fun composePopBackStackTo(destination: PagoDestination<out PagoBaseNavArg>, inclusive: Boolean) {
        _composePopBackStackTo.send(destination to inclusive)
    }

    suspend fun navigateUp() {
        _navigateUp.send(true)
    }

    suspend fun setTitle(titleResource: Int?) {
        _pageTitleRes.emit(titleResource)
    }

    suspend fun displayIntro(model: PagoIntroModel) {
        _displayPagoIntro.emit(model)
    }

    suspend fun displayBottomSheet(bottomSheetModel: PagoBottomSheetModel) {
        _displayPagoBottomSheet.send(bottomSheetModel)
    }

    suspend fun handlePagoError(pagoResult: PagoResult.Error) {
        handlePagoError(pagoResult.error)
    }

    suspend fun setToolbarBackgroundColor(toolbarColor: ToolbarColor) {
        _toolbarColor.emit(toolbarColor)
    }

    /**
     * A non-empty actions list wins over screenType; with no actions, only the exact string
     * "fullscreen" gives an intro screen, and every other value, null included, gives a bottom
     * sheet.
     */
    suspend fun handlePagoError(error: PagoErrorResponse) {
        if (!error.actions.isNullOrEmpty()) {
            openDynamicErrorIntroScreen(error)
        } else if (error.screenType == "fullscreen")
            displayIntro(getIntroModelFromPagoError(error))
        else showPagoBottomError(error.title, error.message)
    }

    suspend fun showError(error: String) {
        showPagoBottomError(message = error)
    }

    /**
     * Empty or null title and message fall back to general error strings, and a null logoUrl falls
     * back to the same default icon; the sheet is built from a header cell and a centred text
     * cell.
     */
    suspend fun showPagoBottomError(
        title: String? = null,
        message: String? = null,
        logoUrl: String? = "ic_error_x"
    ) {
        val headerCellModel = HeaderCellModel(
            id = "1",
            title = getErrorTitle(title),
            logoUrl = logoUrl ?: "ic_error_x",
        )
        val subtitle = PagoCustomTextModel(
            id = "2",
            message = getErrorMessage(message),
            backgroundTint = PagoUiConfigurator.configValue.theme.secondaryBackgroundColor,
            messageStyle = "greyBold16",
            shouldCenterMessage = true,
        )
        _displayPagoBottomSheet.send(
            PagoBottomSheetModel(
                arrayListOf(
                    headerCellModel,
                    subtitle
                ), false
            )
        )
    }

    /**
     * Unlike the error variant, no fallback strings are used: a null title or message becomes an
     * empty string.
     */
    suspend fun showPagoBottomSuccess(
        title: String? = null,
        message: String? = null,
        logoUrl: String? = "ic_success_check"
    ) {
        val headerCellModel = HeaderCellModel(
            id = "1",
            title = title ?: "",
            logoUrl = logoUrl ?: "ic_success_check"
        )

        val subtitle = PagoCustomTextModel(
            id = "2",
            message = message ?: "",
            backgroundTint = PagoUiConfigurator.configValue.theme.secondaryBackgroundColor,
            messageStyle = "greyBold16",
            shouldCenterMessage = true,
        )
        _displayPagoBottomSheet.send(
            PagoBottomSheetModel(
                arrayListOf(
                    headerCellModel, subtitle
                ), true
            )
        )
    }

    /**
     * The sheet is built the same way as the error sheet, including its false second argument,
     * without fallback strings.
     */
    suspend fun showPagoBottomWarning(title: String?, message: String?, logoUrl: String? = "ic_warning") {
        // A null title shows as empty; the message is passed through unchanged, null included.
        val headerCellModel = HeaderCellModel(
            id = "1",
            title = title.orEmpty(),
            logoUrl = logoUrl ?: "ic_warning"
        )
        val subtitle = PagoCustomTextModel(
            id = "2",
            message = message,
            backgroundTint = PagoUiConfigurator.configValue.theme.secondaryBackgroundColor,
            messageStyle = "greyBold16",
            shouldCenterMessage = true,
        )
        _displayPagoBottomSheet.send(
            PagoBottomSheetModel(
                arrayListOf(
                    headerCellModel,
                    subtitle
                ), false
            )
        )
    }

    /**
     * Used for "fullscreen" errors without actions; the single button shows the Continue string
     * and has no listener set here.
     */
    private fun getIntroModelFromPagoError(error: PagoErrorResponse): PagoIntroModel {
        return PagoIntroModel(
            introType = IntroFragment.IntroType.DEFAULT,
            imageUrl = error.logoUrl ?: "ic_error_x",
            title = getErrorTitle(error.title),
            message = getErrorMessage(error.message),
            btnText = stringWrapper.getString(R.string.pago_continue),
        )
    }

    private fun getErrorTitle(title: String?): String {
        // isNullOrEmpty means an empty server title is treated like a missing one.
        return if (title.isNullOrEmpty()) stringWrapper.getString(R.string.pago_general_error_title) else title
    }

    private fun getErrorMessage(errorMessage: String?): String {
        return if (errorMessage.isNullOrEmpty()) stringWrapper.getString(R.string.pago_networking_general_error_message) else errorMessage
    }

    suspend fun loadCentralImage(providerLogo: String) {
        _centralLogo.emit(providerLogo)
    }

    suspend fun showPdf(file: File) {
        _showPDF.send(file)
    }

    fun handleNavigationBackAction() {
        Log.d("BackBehaviour", "handleNavigationBackAction -> shouldBlockBack value is ${shouldBlockBack.value}")

        if (shouldBlockBack.value)
            viewModelScope.launch { onNavigationBackPressed() }
    }

    fun shouldBlockBackAction(): Boolean {
        Log.d("BackBehaviour", "shouldBlockBackAction -> shouldBlockBack value is ${shouldBlockBack.value}")
        return shouldBlockBack.value
    }

    fun blockBackAction() {
        viewModelScope.launch {
            shouldBlockBack.emit(true)
            Log.d("BackBehaviour", "shouldBlockBack emit true")
        }
    }

    fun unBlockBackAction() {
        viewModelScope.launch {
            shouldBlockBack.emit(false)
            Log.d("BackBehaviour", "shouldBlockBack emit false")
        }
    }

    private fun openDynamicErrorIntroScreen(error: PagoErrorResponse) {
        // Launched so this private helper can be called without suspending, while displayIntro
        // still runs as a suspend call.
        viewModelScope.launch {
            val primaryAction = getPrimaryActionFromError(error)
            val otherAction = getOtherActionFromError(error)

            val model = PagoIntroModel(
                introType = IntroFragment.IntroType.DEFAULT,
                imageUrl = error.logoUrl ?: "ic_error_x",
                title = getErrorTitle(error.title),
                message = getErrorMessage(error.message),
                btnText = primaryAction?.text,
                otherText = otherAction?.text,
            )

            // The listeners capture the actions found above; tapping a button whose action is
            // absent does nothing.
            model.confirmListener = { primaryAction?.let { handleDynamicErrorIntroAction(it) } }
            model.otherListener = { otherAction?.let { handleDynamicErrorIntroAction(it) } }

            displayIntro(model)
        }
    }

    internal fun handleDynamicErrorIntroAction(action: PagoDynamicErrorAction) {
        // Actions of type "DISMISS" are not forwarded; the comparison is exact and case-sensitive.
        if (action.type != "DISMISS")
            viewModelScope.launch {
                // Goes through a SharedFlow with no replay, so the action is lost if no one
                // collects dynamicErrorAction at that moment.
                _dynamicErrorAction.emit(action)
            }
    }

    private fun getPrimaryActionFromError(error: PagoErrorResponse): PagoDynamicErrorAction? {
        // Only the first match counts; other actions with the same btnType are ignored.
        return error.actions?.firstOrNull { it.btnType == "Primary" }
    }

    private fun getOtherActionFromError(error: PagoErrorResponse): PagoDynamicErrorAction? {
        return error.actions?.firstOrNull { it.btnType == "Tertiary" }
    }

    fun openComposeDialog(dialogModel: PagoComposeDialogModel) {
        // The model is set before visibility so that a collector reacting to visibility already
        // finds the model.
        _composeDialogOpened.value = dialogModel
        _composeDialogVisible.value = true
    }

    fun setComposeTopBarItem(composeTopBarItems: PagoComposeTopBarItemsModel?) {
        _composeTopBarItem.value = composeTopBarItems
    }

    suspend fun onToBarActionClicked(topBarAction: PagoComposeTopBarActionBaseItem) = _topBarAction.emit(topBarAction)

    // Delivers the result stored under the key once, then removes it from the map.
    suspend fun onComposeDialogResult(key: String, onResult: (Parcelable) -> Unit) {
        // Collecting a StateFlow never completes, so this call suspends its caller until that
        // coroutine is cancelled.
        composeDialogResultMap.collect {
            if (it.containsKey(key)) {
                onResult.invoke(it[key]!!)
                val newMap = it.toMutableMap()
                newMap.remove(key)
                // Writing the reduced map inside collect triggers another emission without the
                // key, which is ignored, so each stored result is delivered once.
                composeDialogResultMap.value = newMap
            }
        }
    }

    fun setComposeDialogResult(key: String, result: Map<String, Any?>) {
        // bundleOf throws IllegalArgumentException for value types a Bundle cannot hold, so
        // callers must pass supported values.
        val bundle = bundleOf(*result.map { it.key to it.value }.toTypedArray())
        // A second result under the same key replaces one not yet consumed.
        composeDialogResultMap.value = composeDialogResultMap.value + (key to bundle)
    }

    fun dismissComposeDialog(dialogTag: String?) {
        _composeDialogVisible.value = false
        // Example: tag "login" stores a Bundle with SCREEN_TAG = "login" under "DISMISS_RESULT"; a
        // null tag only hides the dialog and stores no result.
        dialogTag?.let {
            setComposeDialogResult(
                "DISMISS_RESULT",
                mapOf("SCREEN_TAG" to it)
            )
        }
    }

    fun onFinishDismissComposeDialog() {
        _composeDialogOpened.value = null
    }

    /**
     * Returns true when the back press was used to dismiss an open dialog, and false when no
     * dialog model is set.
     */
    fun handleBackButtonForComposeDialog(): Boolean {
        return if (_composeDialogOpened.value != null) {
            dismissComposeDialog(composeDialogOpened.value?.TAG)
            true
        } else {
            false
        }
    }
}
