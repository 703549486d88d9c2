/*
 * Lets a Fragment pick a PDF and get back both the content URI and a local File. pickPDF checks
 * storage permissions, requesting them if needed, and then launches a GET_CONTENT chooser. The
 * host fragment must forward its onActivityResult and onRequestPermissionsResult calls here,
 * because results come back through the fragment. The returned URI is stored in tempUri and handed
 * to PickiT, which resolves a file path and reports back through PickiTonCompleteListener; that
 * listener invokes callback with the stored URI.
 */
package com.talnetix.amparcat.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.fragment.app.Fragment
import com.hbisoft.pickit.PickiT
import com.hbisoft.pickit.PickiTCallbacks
import com.talnetix.amparcat.R
import java.io.File
import pub.devrel.easypermissions.EasyPermissions

class PDFPicker(
    val fragment: Fragment,
    val callback: (uri: Uri?, file: File?) -> Any,
): EasyPermissions.PermissionCallbacks, PickiTCallbacks {
    companion object {
        private val REQUEST_CODE = 23213
        private val PERMISSION_REQUEST_CODE = 53423

        /**
         * Storage permissions are requested only below API 30; from 30 on the array is empty, so
         * hasPermissions passes and the picker opens directly.
         */
        private val permissions =
            if (Build.VERSION.SDK_INT < 30)
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            else
                arrayOf<String>()
    }

    /**
     * Built once at construction, using whatever context and activity the fragment has at that
     * moment.
     */
    private var pickiT: PickiT? = PickiT(fragment.context, this, fragment.activity)
    private var tempUri: Uri? = null

    fun pickPDF()  {
        // Cleared so a URI from an earlier pick is not reported if this one fails or is cancelled.
        this.tempUri = null
        val context = fragment.context ?: return
        if (EasyPermissions.hasPermissions(context, *permissions)) {
            openPdfIntent()
        } else {
            EasyPermissions.requestPermissions(
                fragment,
                context.getString(R.string.camera_and_storage_rationale),
                PERMISSION_REQUEST_CODE,
                *permissions
            )
        }
    }

    private fun openPdfIntent() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/pdf"
        // The result goes to the fragment, not to this class; REQUEST_CODE lets onActivityResult
        // ignore other results the fragment forwards.
        fragment.startActivityForResult(intent, REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults,
            this
        )
    }

    /**
     * A denial ends the flow silently, and callback is never invoked.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        val context = fragment.context ?: return
        // Re-checks the full set, since a grant can cover only some of the requested permissions.
        if (requestCode == PERMISSION_REQUEST_CODE && EasyPermissions.hasPermissions(
                context,
                *permissions
            )
        ) {
            openPdfIntent()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE) {
            this.tempUri = null
            Log.d("PdfPicker", "onActivityResult resultCode=" + resultCode)
            // A cancelled chooser leaves tempUri null and invokes no callback.
            if (resultCode == Activity.RESULT_OK ) {
                this.tempUri = data?.data
                Log.d("PdfPicker", "onActivityResult fileUri=" + tempUri)
                if (pickiT != null) {
                    // Path resolution finishes asynchronously, and its result arrives in
                    // PickiTonCompleteListener, where tempUri is still needed.
                    pickiT!!.getPath(tempUri, Build.VERSION.SDK_INT)
                } else {
                    callback.invoke(this.tempUri, this.tempUri?.path?.let { File(it) })
                }
            }
        }
    }

    fun clear() {
        // Deletes any temporary copy PickiT made, for example for a Drive file; call it once the
        // File is no longer needed.
        pickiT?.deleteTemporaryFile(fragment.context)
    }

    override fun PickiTonUriReturned() {
    }

    override fun PickiTonStartListener() {
    }

    override fun PickiTonProgressUpdate(progress: Int) {
    }

    override fun PickiTonCompleteListener(
        path: String?,
        wasDriveFile: Boolean,
        wasUnknownProvider: Boolean,
        wasSuccessful: Boolean,
        Reason: String?
    ) {
        Log.d("PdfPicker", "PickiTonCompleteListener path=" + path)
        // wasSuccessful and Reason are ignored, so a failed resolution with a null path yields a
        // null File alongside the URI.
        callback.invoke(this.tempUri, path?.let { File(it) })
    }

    override fun PickiTonMultipleCompleteListener(
        paths: java.util.ArrayList<String>?,
        wasSuccessful: Boolean,
        Reason: String?
    ) {
    }
}
