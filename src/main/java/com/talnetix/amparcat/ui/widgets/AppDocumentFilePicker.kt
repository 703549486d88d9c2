/*
 * Lets the user attach one document to a form, either a PDF or a photo from the camera or gallery,
 * and shows it in an embedded viewer. Picking is delegated to PhotoPicker and PDFPicker, which
 * exist only after configWithFragment and whose results come back through callbacks that store the
 * file and refresh the UI. The host must forward permission and activity results here so the
 * pickers receive them. changedFile records whether the user picked or removed a file, so callers
 * can tell if the document needs saving.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.talnetix.amparcat.databinding.AppImagePickerBinding
import com.talnetix.amparcat.model.DocumentFileType
import com.talnetix.amparcat.model.Media
import com.talnetix.amparcat.utils.PDFPicker
import com.talnetix.amparcat.utils.PhotoPicker

import java.io.File

class AppDocumentFilePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "AppDocumentFilePicker"
    }

    private val binding = AppImagePickerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until configWithFragment runs, so the dialog's options do nothing before then.
     */
    private var photoPicker: PhotoPicker? = null
    private var pdfPicker: PDFPicker? = null

    /**
     * Set by a pick or by removal; setMedia does not reset it, so loading saved media alone leaves
     * it false.
     */
    private var changedFile: Boolean = false

    init {
        binding.addPictureButton.setOnClickListener {
            // The chosen option decides which picker runs and whether the photo comes from the
            // camera or the gallery.
            AppDocumentFileTypeDialog.show(context) { option ->
                Log.d(TAG, "dialog selected option=$option")
                when (option) {
                    AppDocumentFileTypeDialog.Option.PDF -> pdfPicker?.pickPDF()
                    AppDocumentFileTypeDialog.Option.Camera -> photoPicker?.pickPhoto(camera = true)
                    AppDocumentFileTypeDialog.Option.Gallery -> photoPicker?.pickPhoto(gallery = true)
                }
            }

        }

        binding.removeImageButton.setOnClickListener {
            changedFile = true
            binding.imageViewer.removeImage()
            updateUI()
        }
        // Starts with the add button shown, since the viewer holds no image yet.
        updateUI()
    }

    /**
     * Must be called before picking; calling it again replaces both pickers.
     */
    fun configWithFragment(fragment: Fragment) {
        photoPicker = PhotoPicker(fragment) { imageUri, imageFile ->
            changedFile = true
            binding.imageViewer.setImage(imageUri, imageFile, DocumentFileType.Picture)
            updateUI()
        }
        pdfPicker = PDFPicker(fragment) { imageUri, imageFile ->
            changedFile = true
            binding.imageViewer.setImage(imageUri, imageFile, DocumentFileType.PDF)
            updateUI()
        }
    }

    fun getImageFile(): File? = binding.imageViewer.getImageFile()

    fun getChangedFile(): Boolean {
        return changedFile
    }

    fun getFileType(): DocumentFileType = binding.imageViewer.documentType

    fun setMedia(media: Media) {
        // updateUI runs right away to show the loading state and again when loading finishes.
        binding.imageViewer.loadMedia(media) {
            updateUI()
        }
        updateUI()
    }

    /**
     * Loading wins over hasImage, so the remove button stays hidden while a URL is still loading.
     */
    fun updateUI() {
        when {
            binding.imageViewer.loadingImageUrl -> {
                binding.addPictureButton.isVisible = false
                binding.documentTitle.isVisible = true
                binding.removeImageButton.isVisible = false
                binding.imageViewer.isVisible = true
            }
            binding.imageViewer.hasImage -> {
                binding.addPictureButton.isVisible = false
                binding.documentTitle.isVisible = true
                binding.removeImageButton.isVisible = true
                binding.imageViewer.isVisible = true
            }
            else -> {
                binding.addPictureButton.isVisible = true
                binding.documentTitle.isVisible = false
                binding.removeImageButton.isVisible = false
                binding.imageViewer.isVisible = false
            }
        }
    }

    fun enableUI(enable: Boolean) {
        binding.addPictureButton.isEnabled = enable
        binding.removeImageButton.isEnabled = enable
        binding.imageViewer.uiEnabled = enable
    }

    /**
     * Both pickers get every result; nothing here decides which one it belongs to.
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        photoPicker?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        pdfPicker?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        photoPicker?.onActivityResult(requestCode, resultCode, data)
        pdfPicker?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only the PDF picker is cleared; the photo picker and the viewer are left as they are.
     */
    fun clear() {
        pdfPicker?.clear()
    }
}
