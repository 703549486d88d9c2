/*
 * Builds file paths inside the app's internal files directory from a type prefix, an id and an
 * extension, then either checks for the file or writes it, and reports the result through one of
 * two callbacks. Both public methods derive the name the same way, so a file saved with given
 * arguments is found later by checkIfFileExists with the same arguments. The companion opens a
 * stored PDF through a content URI in an app chooser.
 */
package app.pago.buffer.files

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.pago.buffer.R
import java.io.File
import okio.BufferedSource
import okio.buffer
import okio.sink

internal class FileManager(private val applicationContext: Context) {

    fun checkIfFileExists(
        uuid: String,
        fileType: FileType,
        fileExtension: FileExtension = FileExtension.PDF,
        fileFound: (file: File) -> Unit,
        fileNotFound: () -> Unit
    ) {
        val file = getFile(
            getFileName(
                uuid,
                fileType,
                fileExtension
            )
        )
        if (file.exists()) {
            fileFound(file)
        } else {
            fileNotFound()
        }
    }

    fun saveLocallyFile(
        uuid: String,
        fileType: FileType,
        fileExtension: FileExtension = FileExtension.PDF,
        source: BufferedSource,
        fileSaved: (file: File) -> Unit,
        fileNotSaved: () -> Unit
    ) {
        val file = getFile(
            getFileName(
                uuid,
                fileType,
                fileExtension
            )
        )
        // A write failure is logged and the partly written file is removed. The existence check
        // below picks the callback.
        try {
            val sink = file.sink().buffer()
            sink.use { it.writeAll(source) }
        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
        }

        // The callback depends on whether the file exists, not on whether an exception was caught.
        if (file.exists()) {
            fileSaved(file)
        } else {
            fileNotSaved()
        }
    }

    private fun getFile(fileName: String): File {
        return File(applicationContext.filesDir.absolutePath + File.separator + fileName)
    }

    private fun getFileName(
        uuid: String,
        fileType: FileType,
        fileExtension: FileExtension
    ): String {
        // RCA with uuid "abc" and PDF gives "RCA_abc.pdf"; no separator is inserted between the
        // parts.
        return fileType.value + uuid + fileExtension.value
    }

    companion object {
        fun openPDF(activity: Activity, file: File) {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = PagoFileProvider.getUriForFile(
                activity,
                "${activity.applicationContext.packageName}.provider",
                file
            )
            intent.setDataAndType(uri, "application/pdf")
            // The read grant lets the chosen viewer open the content URI.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.pago_open_with)))
        }
    }
}
