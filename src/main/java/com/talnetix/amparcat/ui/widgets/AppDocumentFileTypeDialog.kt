/*
 * Offers a picker dialog with three choices: PDF file, camera or gallery. A tap on any of them
 * reports the matching Option to the caller's callback and then dismisses the dialog. The Cancel
 * button closes the dialog without calling the callback.
 */
package com.talnetix.amparcat.ui.widgets

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import com.talnetix.amparcat.R

class AppDocumentFileTypeDialog {
    companion object {
        fun show(activity: Context, onTypeSelected: (Option) -> Unit) {
            val inflater = LayoutInflater.from(activity)
            // Declared as a nullable var before the listeners are set so that each click handler
            // can capture it and dismiss the dialog that is only created further down.
            var dialog: AlertDialog? = null
            val view = inflater.inflate(R.layout.dialog_document_file_type, null)
            view.findViewById<AppHorizontalButton>(R.id.pdfFileButton).setOnClickListener {
                onTypeSelected(Option.PDF)
                dialog?.dismiss()
            }
            view.findViewById<AppHorizontalButton>(R.id.cameraButton).setOnClickListener {
                onTypeSelected(Option.Camera)
                dialog?.dismiss()
            }
            view.findViewById<AppHorizontalButton>(R.id.galleryButton).setOnClickListener {
                onTypeSelected(Option.Gallery)
                dialog?.dismiss()
            }

            // The dialog is assigned only after all three handlers are wired, so the null-safe
            // dismiss calls above always find it by the time a button can be tapped.
            dialog = AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog)
                .setView(view)
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .create()
            dialog.show()
        }
    }

    enum class Option {
        PDF, Camera, Gallery
    }
}
