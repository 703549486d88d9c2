// Stand-in for com.github.dhaval2404.imagepicker (image picker, JitPack only): starts the system picker (gallery)
// or the camera for the fragment, whose onActivityResult receives the image Uri.
package com.github.dhaval2404.imagepicker

import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment

class ImagePicker {
    companion object {
        const val REQUEST_CODE = 2404

        @JvmStatic
        fun with(fragment: Fragment) = Builder(fragment)
    }

    class Builder(private val fragment: Fragment) {
        private var mimeTypes: Array<String> = arrayOf("image/*")
        private var camera = true
        private var gallery = true
        var crop = false; private set
        var maxSizeKb = 0; private set
        var maxWidth = 0; private set
        var maxHeight = 0; private set

        /**
         * Recorded only: unlike the library, nothing is cropped or shrunk.
         */
        fun crop() = apply { crop = true }
        fun galleryMimeTypes(mimeTypes: Array<String>) = apply { this.mimeTypes = mimeTypes }
        fun compress(maxSize: Int) = apply { maxSizeKb = maxSize }
        fun maxResultSize(width: Int, height: Int) = apply { maxWidth = width; maxHeight = height }
        fun cameraOnly() = apply { camera = true; gallery = false }
        fun galleryOnly() = apply { gallery = true; camera = false }

        fun start() {
            // Both sources on: the library lets the user choose, this stub opens the gallery.
            val intent = if (camera && !gallery) Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            else Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
