/*
 * Picks one image for a fragment through the ImagePicker library, gated by camera and storage
 * permissions handled through EasyPermissions. pickPhoto records the requested source, then either
 * opens the picker at once or requests the permission set for the running Android version.
 * onPermissionsGranted opens the picker once that whole set is held. The fragment must forward
 * onRequestPermissionsResult and onActivityResult here. The activity result restores the toolbar
 * theme and passes the picked URI, plus a File built from its path, to callback.
 */
package com.talnetix.amparcat.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.github.dhaval2404.imagepicker.ImagePicker
import com.talnetix.amparcat.R
import java.io.File
import pub.devrel.easypermissions.EasyPermissions

class PhotoPicker(val fragment: Fragment,
    val callback: (
        uri: Uri?,
        path: File?
    ) -> Any)
    : EasyPermissions.PermissionCallbacks {

    companion object {
        private val TAG = PhotoPicker::class.simpleName
        private const val PERMISSION_REQUEST_CODE = 32312
    }

    /**
     * Source flags set by pickPhoto and read later by showImagePicker, which may run only after
     * the permission round trip.
     */
    private var camera: Boolean = false
    private var gallery: Boolean = false

    /**
     * Below Android R it asks for camera plus storage read/write. From R up to S_V2 it asks for
     * camera plus storage read. From TIRAMISU on it asks for camera plus READ_MEDIA_IMAGES.
     */
    private var permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        arrayOf<String>(
            Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        arrayOf<String>(
            Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE)
    } else{
        arrayOf<String>(
            Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES)
    }

    fun pickPhoto(camera: Boolean = false, gallery: Boolean = false) {

        this.camera = camera
        this.gallery = gallery

        fragment.context?.let {
            // Every permission in the set must already be held. Otherwise the rationale string is
            // shown and the request goes out under PERMISSION_REQUEST_CODE.
            if (EasyPermissions.hasPermissions(it, *permissions)) {
                Log.d(TAG, "pickPhoto permissions granted")
                showImagePicker()
            } else {
                EasyPermissions.requestPermissions(fragment,
                        it.getString(R.string.camera_and_storage_rationale),
                        PERMISSION_REQUEST_CODE,
                        *permissions) }
        }
    }

    private fun showImagePicker() {
        Log.d(TAG, "showImagePicker")
        // Switches the activity theme while the picker is open, and onActivityResult switches it
        // back to R.style.Toolbar.
        fragment.activity?.setTheme(R.style.ToolbarBackgroundWhite)
        var imagePickerBuilder: ImagePicker.Builder = ImagePicker.with(fragment)
            .crop()
            .galleryMimeTypes(  //Exclude gif images
                mimeTypes = arrayOf(
                    "image/png",
                    "image/jpg",
                    "image/jpeg"
                )
            )
            .compress(1024)         //Final image size will be less than 1 MB(Optional)
            .maxResultSize(1080, 1080)  //Final image resolution will be less than 1080 x 1080(Optional)
        // Exactly one true flag limits the picker to that source. Both or neither leave the
        // builder as configured above.
        imagePickerBuilder = if (camera && !gallery) {
            imagePickerBuilder.cameraOnly()
        } else if (gallery && !camera) {
            imagePickerBuilder.galleryOnly()
        } else {
            imagePickerBuilder
        }
        imagePickerBuilder.start()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        Log.d(TAG, "onPermissionsGranted ${perms}")
        fragment.context?.let {
            // Rechecks the whole set, because perms may list only part of it, and only a full
            // grant opens the picker.
            if (requestCode == PERMISSION_REQUEST_CODE && EasyPermissions.hasPermissions(
                            it,
                            *permissions
                    )
            ) {
                showImagePicker()
            }
        }
    }

    /**
     * A denial only logs, so callback is never called in that case.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        Log.d(TAG, "onPermissionsDenied ${perms}")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Log.d(TAG, "onRequestPermissionsResult permissions=${permissions.joinToString()}, results=${grantResults.joinToString()}")
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {

        // Only result code 2404 is handled, and it is matched as a literal.
        if (requestCode == 2404) {

            fragment.activity?.setTheme(R.style.Toolbar)

            if (resultCode == AppCompatActivity.RESULT_OK) {
                val uri = data?.data
                // A URI without a path gives a null File. The callback runs only on RESULT_OK, so
                // a cancelled pick calls nothing.
                val file = if (uri?.path != null) {
                    File(uri.path!!)
                } else {
                    null
                }
                callback(uri, file)
            }

        }
    }
}
