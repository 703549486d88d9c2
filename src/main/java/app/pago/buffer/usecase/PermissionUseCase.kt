/*
 * Runs a camera or gallery permission request through optional dialogs and reports the outcome
 * through callbacks set by chained builder methods. requestPermission may first show a data-safety
 * dialog once per permission type, tracked in shared preferences, and then checks the permission.
 * If the permission is already held, the granted callback runs at once; otherwise a primer dialog
 * whose button launches the system request is shown, or a settings dialog if a request was just
 * denied and no rationale is offered. Results come back through the launcher registered in init
 * and are handled by handlePermissionResponse, which shares permissionDialog and
 * hasRequestedPermission with the request path.
 */
package app.pago.buffer.usecase

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.pago.buffer.R
import app.pago.buffer.models.PermissionIntroDetails
import app.pago.core.managers.StringWrapper
import app.pago.core.prefs.PagoSharedPreferenceManager
import app.pago.ui.components.PagoButton
import app.pago.ui.containers.PagoIntroParentDialog
import app.pago.ui.model.PagoIntroModel
import app.pago.ui.show

/**
 * Simplifies camera and gallery permission handling
 */
class PermissionUseCase(
    private val permissionType: PermissionType,
    private val stringWrapper: StringWrapper,
    private val sharedPrefManager: PagoSharedPreferenceManager,
    private val contextPermissionWrapper: ContextPermissionWrapper,
    requestContext: PermissionRequestContext
) {
    /**
     * Assigned only by registerForActivityResult, which init calls, so askPermission always has a
     * launcher to launch.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Gets a non-null onComplete only from handlePermissionResponse; checkPermission passes null
     * when the permission is already held, so onPermissionFlowDoneCb is not invoked on that path.
     */
    private var onPermissionGrantedCb: ((type: PermissionType, onComplete: (() -> Unit)?) -> Unit)? =
        null
    private var onPermissionDeniedCb: ((type: PermissionType) -> Unit)? = null
    private var onPermissionFlowDoneCb: ((Boolean) -> Unit)? = null
    private var permissionDialog: PagoIntroParentDialog? = null
    /**
     * Set true only by askPermission and reset to false by checkPermission on denial, so it tells
     * a denial right after a request from a fresh start.
     */
    private var hasRequestedPermission: Boolean = false

    private var permissionPrimerIntroDetails: PermissionIntroDetails? = null
    private var permissionAlwaysDeniedIntroDetails: PermissionIntroDetails? = null

    /**
     * While empty, the data-safety step is skipped unless the caller passes withDataSafety = true.
     */
    private var dataSafetyMessage: String = ""

    init {
        registerForActivityResult(requestContext)
    }

    enum class PermissionType {
        CAMERA,
        GALLERY
    }

    companion object {
        /**
         * The stored key appends the permission type name, so camera and gallery each show the
         * data-safety dialog once, independently.
         */
        const val SHOW_DATA_PROTECTION_INTRO_KEY = "SHOULD_SHOW_YOUR_DETAILS_ARE_SAFE_PAGE"
    }

    private val permissionKey: String
        get() {
            return SHOW_DATA_PROTECTION_INTRO_KEY + this.permissionType.name
        }

    private fun requestPermission(
        requestContext: PermissionRequestContext,
        withDataSafety: Boolean? = null
    ) {
        // An explicit flag overrides the message check: false skips the dialog even with a message
        // set, and null with an empty message also skips it.
        val shouldPresentDataSafety = withDataSafety ?: dataSafetyMessage.isNotEmpty()
        if (shouldPresentDataSafety) {
            showDataSafetyIntro(requestContext)
        } else {
            this.checkPermission(requestContext)
        }
    }

    /**
     * Each call wraps the fragment in a new context used for dialogs and checks, while the
     * launcher stays bound to the constructor's context.
     */
    fun requestPermission(
        fragment: Fragment,
        withDataSafety: Boolean? = null
    ) {
        requestPermission(
            FragmentPermissionRequestContext(fragment = fragment),
            withDataSafety = withDataSafety
        )
    }

    fun requestPermission(activity: AppCompatActivity, withDataSafety: Boolean? = null) {
        requestPermission(
            ActivityPermissionRequestContext(activity = activity),
            withDataSafety = withDataSafety
        )
    }

    /**
     * The builder methods only store values and return this, so they can be chained in any order
     * before requestPermission.
     */
    fun withDataSafetyMessage(message: String): PermissionUseCase {
        this.dataSafetyMessage = message
        return this
    }

    fun onPermissionGranted(cb: (type: PermissionType, onComplete: (() -> Unit)?) -> Unit): PermissionUseCase {
        this.onPermissionGrantedCb = cb
        return this
    }

    fun withPermissionIntroDetails(permissionIntroDetails: PermissionIntroDetails): PermissionUseCase {
        this.permissionPrimerIntroDetails = permissionIntroDetails
        return this
    }

    fun onPermissionDenied(cb: (type: PermissionType) -> Unit): PermissionUseCase {
        this.onPermissionDeniedCb = cb
        return this
    }

    fun withPermissionAlwaysDeniedIntroDetails(permissionIntroDetails: PermissionIntroDetails): PermissionUseCase {
        this.permissionAlwaysDeniedIntroDetails = permissionIntroDetails
        return this
    }

    fun onPermissionFlowDone(cb: (didGrantPermission: Boolean) -> Unit): PermissionUseCase {
        this.onPermissionFlowDoneCb = cb
        return this
    }

    /**
     * Missing preference counts as true, so the dialog shows on first use.
     */
    private fun showDataSafetyIntro(requestContext: PermissionRequestContext) {
        val shouldShowDataSafetyIntro =
            sharedPrefManager.preferences.getBoolean(permissionKey, true)
        if (shouldShowDataSafetyIntro) {
            // The flag is cleared before the dialog appears, so the dialog counts as seen even if
            // the user never answers it.
            sharedPrefManager.preferences.putBoolean(permissionKey, false)
            val introModel = PagoIntroModel(
                imageUrl = "img_data_safety",
                title = stringWrapper.getString(R.string.pago_your_details_safe_title),
                message = dataSafetyMessage,
                btnText = stringWrapper.getString(R.string.pago_continue),
                btnType = PagoButton.PagoUiBtnType.Primary
            )
            // Both the continue button and the X button lead to checkPermission, so the flow
            // carries on either way.
            val dataSafetyDialog = PagoIntroParentDialog.newInstance(arrayListOf(introModel), {
                checkPermission(requestContext)
            })
            dataSafetyDialog.xBtnListener = {
                checkPermission(requestContext)
            }
            dataSafetyDialog.show(requestContext.fragmentManager)
        } else {
            checkPermission(requestContext)
        }
    }

    private fun resolvePermission(): String {
        // Shared by checkPermission, wasPermissionDeniedOnce and askPermission so all three act on
        // the same permission string.
        return when (permissionType) {
            PermissionType.CAMERA -> Manifest.permission.CAMERA
            //Android 13 and above: READ_MEDIA_IMAGES, below: READ_EXTERNAL_STORAGE
            PermissionType.GALLERY -> {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }
            }
        }
    }

    private fun checkPermission(requestContext: PermissionRequestContext) {
        val permission = resolvePermission()
        // Results other than GRANTED and DENIED match no branch and do nothing.
        when (contextPermissionWrapper.checkPermission(requestContext.androidContext, permission)) {
            PackageManager.PERMISSION_GRANTED -> {
                onPermissionGrantedCb?.invoke(
                    permissionType, null
                )
            }

            PackageManager.PERMISSION_DENIED -> {
                // Reset so that the first prompt of a new request shows the primer rather than the
                // settings dialog.
                hasRequestedPermission = false
                onPermissionNotYetGranted(requestContext)
            }
        }
    }

    /**
     * Missing primer details fall back to empty strings.
     */
    private fun showPermissionRationale(requestContext: PermissionRequestContext) {
        val introModel = PagoIntroModel(
            imageUrl = permissionPrimerIntroDetails?.image ?: "",
            title = permissionPrimerIntroDetails?.title ?: "",
            message = permissionPrimerIntroDetails?.message ?: "",
            btnText = stringWrapper.getString(R.string.pago_permission_ok),
            btnType = PagoButton.PagoUiBtnType.Primary,
            otherText = stringWrapper.getString(R.string.pago_permission_cancel)
        )
        // Kept in a field and not dismissed on completion, so it stays on screen while the system
        // prompt runs and is later dismissed by handlePermissionResponse or
        // handleOnPermissionDenied; its cancel and X buttons report false.
        permissionDialog =
            PagoIntroParentDialog.newInstance(arrayListOf(introModel), ::askPermission, {
                onPermissionFlowDoneCb?.invoke(false)
            }, shouldDismissOnCompletion = false)
        permissionDialog?.xBtnListener = {
            onPermissionFlowDoneCb?.invoke(false)
        }
        permissionDialog?.show(requestContext.fragmentManager)
    }

    /**
     * Only the first entry is read, since askPermission launches a single permission; an empty
     * result returns without invoking any callback.
     */
    fun handlePermissionResponse(
        permissionsEntries: Set<Map.Entry<String, Boolean>>,
        requestContext: PermissionRequestContext
    ) {
        if (permissionsEntries.isEmpty())
            return
        if (permissionsEntries.first().value) { // Permission granted
            if (permissionDialog != null) {
                // A delayed fallback dismissal after 500 ms, in case the granted callback never
                // calls its onComplete.
                Handler(Looper.getMainLooper()).postDelayed({
                    permissionDialog?.dismissAllowingStateLoss()
                    permissionDialog = null
                }, 500L)
            }
            // onComplete dismisses the primer immediately and reports true, so the caller decides
            // when the flow counts as done.
            onPermissionGrantedCb?.invoke(permissionType) {
                permissionDialog?.dismissAllowingStateLoss()
                onPermissionFlowDoneCb?.invoke(true)
            }
        } else { // Permission denied
            handleOnPermissionDenied(requestContext = requestContext)
        }
    }

    private fun wasPermissionDeniedOnce(requestContext: PermissionRequestContext): Boolean {
        // Android returns true after a denial for which a rationale may still be shown, and false
        // before any request or once further prompts are blocked.
        return requestContext.shouldShowRequestPermissionRationale(resolvePermission())
    }

    private fun onPermissionNotYetGranted(requestContext: PermissionRequestContext) {
        // Example: first call has hasRequestedPermission false, so the primer shows; after a
        // system denial it is true, and a false rationale result leads to the settings dialog.
        val wasPermissionDeniedOnce = wasPermissionDeniedOnce(requestContext = requestContext)
        // When a request was just denied and the system no longer shows a rationale, the settings
        // dialog is used; otherwise the primer dialog with its request button is shown.
        if (!wasPermissionDeniedOnce && hasRequestedPermission) {
            permissionDeniedAlways(requestContext = requestContext)
        } else {
            showPermissionRationale(requestContext = requestContext)
        }
    }

    private fun handleOnPermissionDenied(requestContext: PermissionRequestContext) {
        // The denied callback runs before the primer is dismissed and the flow routed again, with
        // hasRequestedPermission still true from askPermission.
        onPermissionDeniedCb?.invoke(permissionType)
        permissionDialog?.dismissAllowingStateLoss()
        onPermissionNotYetGranted(requestContext = requestContext)
    }

    /**
     * Missing details fall back to empty strings.
     */
    private fun permissionDeniedAlways(requestContext: PermissionRequestContext) {
        val introModel = PagoIntroModel(
            imageUrl = permissionAlwaysDeniedIntroDetails?.image ?: "",
            title = permissionAlwaysDeniedIntroDetails?.title ?: "",
            message = permissionAlwaysDeniedIntroDetails?.message ?: "",
            btnText = stringWrapper.getString(R.string.pago_permission_denied_ok),
            btnType = PagoButton.PagoUiBtnType.Primary,
            otherText = stringWrapper.getString(R.string.pago_permission_denied_cancel)
        )
        // The main button opens settings without reporting an outcome; only the last listener
        // reports false.
        PagoIntroParentDialog.newInstance(arrayListOf(introModel), { openSettingsScreen(requestContext) }, null, {
            onPermissionFlowDoneCb?.invoke(false)
        }, shouldDismissOnCompletion = true).show(requestContext.fragmentManager)
    }

    private fun openSettingsScreen(requestContext: PermissionRequestContext) {
        // Targets this app's own details page through a package-scheme URI built from the
        // context's package name.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data =
                Uri.fromParts("package", requestContext.androidContext.packageName, null)
        }
        requestContext.startActivity(intent)
    }

    private fun askPermission() {
        // Set before launching so that a denied result is routed by onPermissionNotYetGranted as a
        // just-made request.
        hasRequestedPermission = true
        activityResultLauncher.launch(arrayOf(resolvePermission()))
    }

    /**
     * The result callback captures this requestContext, not the one later passed to
     * requestPermission; calling it again replaces the launcher.
     */
    fun registerForActivityResult(requestContext: PermissionRequestContext) {
        activityResultLauncher =
            requestContext.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionResponse: Map<String, Boolean> ->
                handlePermissionResponse(
                    permissionResponse.entries,
                    requestContext = requestContext
                )
            }
    }
}
