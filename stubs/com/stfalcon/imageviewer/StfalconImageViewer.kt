// Stand-in for com.stfalcon.imageviewer (Stfalcon image viewer, JitPack only): shows the first image full screen
// in a dialog, loaded by the caller's ImageLoader.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import androidx.annotation.ColorRes

class StfalconImageViewer<T> private constructor(private val dialog: Dialog) {

    fun interface ImageLoader<T> {
        fun loadImage(imageView: ImageView, image: T)
    }

    fun dismiss() = dialog.dismiss()

    class Builder<T>(private val context: Context, private val images: Array<T>, private val loader: ImageLoader<T>) {
        private var hiddenStatusBar = true
        private var backgroundColorRes = 0

        fun withHiddenStatusBar(value: Boolean) = apply { hiddenStatusBar = value }

        fun withBackgroundColorResource(@ColorRes color: Int) = apply { backgroundColorRes = color }

        fun show(): StfalconImageViewer<T> {
            val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            val view = ImageView(context)
            if (backgroundColorRes != 0) view.setBackgroundColor(context.getColor(backgroundColorRes))
            // Only the first image is shown, with no paging between images as the library offers.
            images.firstOrNull()?.let { loader.loadImage(view, it) }
            view.setOnClickListener { dialog.dismiss() }
            dialog.setContentView(view)
            dialog.show()
            return StfalconImageViewer(dialog)
        }
    }
}
