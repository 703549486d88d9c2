package app.pago.rca.permissionHandlers

import android.content.Intent
import app.pago.buffer.usecase.ContextPermissionWrapper
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.pago.core.managers.StringWrapper
import app.pago.core.prefs.PagoSharedPreferenceManager
import app.pago.rca.R
import app.pago.rca.permissionHandlers.PermissionType.CAMERA
import app.pago.rca.permissionHandlers.PermissionType.GALLERY
import app.pago.rca.permissionHandlers.PermissionType.GALLERY_EXTERNAL_STORAGE
import app.pago.ui.components.PagoButton
import app.pago.ui.containers.PagoIntroParentDialog
import app.pago.ui.model.PagoIntroModel
import app.pago.ui.show

/**
 * The permission Ui is handled by this class. All the showing up of different permission dialogs
 * and actions according to the requirement is taken care of by this class.
 *
 * *Permission must be handled at the UI end and not from the view model*
 *
 */
class PermissionUiHandlerImplementation(
    private val contextPermissionWrapper: ContextPermissionWrapper,
    private val stringWrapper: StringWrapper,
    private val sharedPrefManager: PagoSharedPreferenceManager
) : PermissionUiHandler {

    var permissionStateHandler: PermissionStateHandler? = null
    private var permissionDialog: PagoIntroParentDialog? = null

    private lateinit var permissionFor: PermissionFor
    private lateinit var permissionType: PermissionType

    private lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Must be set before checkPermission. Setting it registers a new result launcher, and setting
     * null throws from requireNotNull.
     */
    var fragment: Fragment? = null
        set(value) {
            field = value
            // Replaces any handler assigned earlier. It becomes null when the fragment does not
            // implement PermissionStateHandler, so no callbacks fire.
            permissionStateHandler = value as? PermissionStateHandler
            // AndroidX requires registerForActivityResult to run before the fragment is started,
            // so assign the fragment early.
            registerForActivityResult()
        }

    /**
     * Stores the requested permission and starts the permission checking procedure.
     *
     * @param permissionType The type of permission. This is an enum.
     * @param permissionFor The reason for permission. This is an enum.
     */
    override fun checkPermission(permissionType: PermissionType, permissionFor: PermissionFor) {
        // These lateinit fields are read by every later step and by the result callback. Calling
        // any of them before this throws UninitializedPropertyAccessException.
        this.permissionFor = permissionFor
        this.permissionType = permissionType
        showYourDetailsAreSafePage()
    }

    /**
     * Shows "your details are safe" page only once, before the first
     * camera permission check
     */
    private fun showYourDetailsAreSafePage() {
        // The flag defaults to true and is only ever cleared on a camera request.
        val shouldShow = sharedPrefManager.preferences.getBoolean("SHOULD_SHOW_YOUR_DETAILS_ARE_SAFE_PAGE", true)
        if (shouldShow) {
            when (permissionType) {
                CAMERA -> {
                    // The flag is cleared before the dialog is shown, so the page appears at most
                    // once even if the user leaves it.
                    sharedPrefManager.preferences.putBoolean("SHOULD_SHOW_YOUR_DETAILS_ARE_SAFE_PAGE", false)
                    PagoIntroParentDialog.newInstance(
                        arrayListOf(
                            PagoIntroModel(
                                title = stringWrapper.getString(R.string.pago_your_details_safe_title),
                                message = if (permissionFor == PermissionFor.CAR) {
                                    stringWrapper.getString(R.string.pago_your_details_safe_message_reg_document)
                                } else {
                                    stringWrapper.getString(R.string.pago_your_details_safe_message_id_card)
                                },
                                btnText = stringWrapper.getString(R.string.pago_continue),
                                btnType = PagoButton.PagoUiBtnType.Primary,
                                imageUrl = "img_data_safety"
                            )
                        ),
                        { checkPermission() }
                    ).show(fragment?.activity?.supportFragmentManager)
                }

                // Gallery requests skip the page and leave the flag set, so a later camera request
                // still shows it.
                GALLERY_EXTERNAL_STORAGE, GALLERY -> {
                    checkPermission()
                }
            }
        } else {
            checkPermission()
        }
    }

    /**
     * Checks if the permission is granted or not.
     */
    private fun checkPermission() {
        // Checks if permission is granted. If not then prime user for permission, else proceed.
        val context = requireNotNull(fragment?.context)
        val checkPermission = contextPermissionWrapper.checkPermission(
            context,
            permissionType.value
        )
        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            permissionStateHandler?.onPermissionGranted(permissionType, permissionFor)
        } else {
            primePermission(permissionType)
        }
    }

    /**
     * Shows a dialog priming the user for the permission.
     *
     * @param whichPermission The permission value.
     */
    private fun primePermission(whichPermission: PermissionType) {
        val title: String
        val body: String
        val icon: String
        when (whichPermission) {
            CAMERA -> {
                title = stringWrapper.getString(R.string.pago_permission_camera_title)
                // Every purpose other than PERSON gets the registration card text.
                body = if (permissionFor == PermissionFor.PERSON) {
                    stringWrapper.getString(R.string.pago_permission_camera_body_id)
                } else {
                    stringWrapper.getString(R.string.pago_permission_camera_body_registration_card)
                }
                icon = when (permissionFor) {
                    PermissionFor.PERSON -> "img_camera_person"
                    PermissionFor.CAR -> "img_camera_car"
                }
            }

            GALLERY, GALLERY_EXTERNAL_STORAGE -> {
                title = stringWrapper.getString(R.string.pago_permission_gallery_title)
                body = stringWrapper.getString(R.string.pago_permission_gallery_body)
                icon = "img_gallery_permission"
            }
        }
        // The dialog stays open after the button click; it is dismissed once the permission is granted
        permissionDialog = PagoIntroParentDialog.newInstance(
            arrayListOf(
                PagoIntroModel(
                    title = title,
                    message = body,
                    btnText = stringWrapper.getString(R.string.pago_permission_ok),
                    btnType = PagoButton.PagoUiBtnType.Primary,
                    imageUrl = icon,
                    otherText = stringWrapper.getString(R.string.pago_permission_cancel)
                )
            ),
            { askPermission(whichPermission) },
            shouldDismissOnCompletion = false
        )
        permissionDialog?.show(fragment?.activity?.supportFragmentManager)
    }

    /**
     * Handle the response from the user from the permission dialog.
     *
     * @param entries The resulting entry set. This entry set contains the options the user selected.
     */
    fun handlePermissionResponse(entries: Set<Map.Entry<String, Boolean>>) {
        // An empty result fires no callback at all.
        if (entries.isNotEmpty()) {
            // Only the first entry is read because askPermission launches exactly one permission.
            val firstEntry = entries.first()
            val granted = firstEntry.value
            val permissionType = firstEntry.key
            // if permission is granted notify the handler, otherwise handle the denial.
            if (granted) {
                if (permissionDialog != null) {
                    // The dialog is dismissed 500 ms later on the main thread, after the granted
                    // callback below has already fired. dismissAllowingStateLoss avoids the
                    // exception a dismiss would throw once state is saved.
                    Handler(Looper.getMainLooper()).postDelayed({
                        permissionDialog?.dismissAllowingStateLoss()
                        permissionDialog = null
                    }, 500)
                }
                // This reports the stored type and purpose, not the key from the result.
                permissionStateHandler?.onPermissionGranted(
                    permissionType = this.permissionType,
                    permissionFor = permissionFor
                )
            } else {
                // Permission denied. Handle what to do.
                permissionDeniedEvent(PermissionType.safeValueOf(permissionType))
            }
        }
    }

    /**
     * Handles what should happen if permission is denied. Reports an error message
     * or shows a dialog to open settings.
     *
     * @param whichPermission The permission for which this happened.
     */
    private fun permissionDeniedEvent(whichPermission: PermissionType) {
        // A true result means the user declined but can still be asked again. A false result,
        // which includes a null fragment, sends the user to the settings dialog.
        if (fragment?.shouldShowRequestPermissionRationale(whichPermission.value) == true)
            permissionDeniedForNow(whichPermission)
        else
            permissionDeniedAlways(whichPermission)
    }

    /**
     * Shows the message for the error in case the user denies permission to something.
     *
     * @param whichPermission The permission which the user denied.
     */
    private fun permissionDeniedForNow(whichPermission: PermissionType) {
        val errorMessage = when (whichPermission) {
            CAMERA -> stringWrapper.getString(R.string.pago_camera_permission_denied)
            GALLERY, GALLERY_EXTERNAL_STORAGE -> {
                stringWrapper.getString(R.string.pago_gallery_permission_denied)
            }
        }
        permissionStateHandler?.onPermissionDeclined(errorMessage)
    }

    /**
     * Permission is denied and it is a case where the system wants the user to go to the settings
     * window.
     *
     * @param whichPermission Which permission was the user asked to allow.
     */
    private fun permissionDeniedAlways(whichPermission: PermissionType) {
        val title: String
        val body: String
        val cancel: String
        when (whichPermission) {
            CAMERA -> {
                title = stringWrapper.getString(R.string.pago_camera_permission_denied_title)
                body = stringWrapper.getString(R.string.pago_camera_permission_denied_body)
                cancel = stringWrapper.getString(R.string.pago_camera_permission_denied_cancel)
            }

            GALLERY, GALLERY_EXTERNAL_STORAGE -> {
                title = stringWrapper.getString(R.string.pago_gallery_permission_denied_title)
                body = stringWrapper.getString(R.string.pago_gallery_permission_denied_body)
                cancel = stringWrapper.getString(R.string.pago_gallery_permission_denied_cancel)
            }
        }
        PagoIntroParentDialog.newInstance(
            arrayListOf(
                PagoIntroModel(
                    title = title,
                    message = body,
                    btnText = stringWrapper.getString(R.string.pago_permission_denied_ok),
                    btnType = PagoButton.PagoUiBtnType.Primary,
                    imageUrl = "img_car_intro",
                    otherText = cancel
                )
            ),
            { openSettingsScreen() }
        ).show(fragment?.activity?.supportFragmentManager)
    }

    /**
     * Opens the app's settings screen.
     */
    private fun openSettingsScreen() {
        fragment?.let {
            // ACTION_APPLICATION_DETAILS_SETTINGS with a "package:" URI opens this app's own
            // details page.
            val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .apply {
                    data = Uri.fromParts(
                        "package",
                        fragment?.context?.packageName,
                        null
                    )
                }
            it.startActivity(settingsIntent)
        }
    }

    /**
     * Uses the default launcher and asks permission from the user.
     *
     * @param permission Name of the permission to be asked.
     */
    private fun askPermission(permission: PermissionType) {
        // The launcher exists only after the fragment has been set. Without it, this throws
        // UninitializedPropertyAccessException.
        activityResultLauncher.launch(
            arrayOf(permission.value)
        )
    }

    /**
     * Registers for an activity result launcher.
     */
    private fun registerForActivityResult() {
        // Each registration routes results to handlePermissionResponse. A new fragment gets a new
        // launcher that replaces the previous one.
        activityResultLauncher =
            requireNotNull(fragment).registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
                handlePermissionResponse(result.entries)
            }
    }
}
