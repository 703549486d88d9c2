// Stand-in for com.hbisoft.pickit (PickiT, JitPack only): turns a picked content Uri into a file path, copying
// the content into the cache folder when it is not a plain file.
package com.hbisoft.pickit

import android.app.Activity
import android.content.Context
import android.net.Uri
import java.io.File

interface PickiTCallbacks {
    fun PickiTonUriReturned()
    fun PickiTonStartListener()
    fun PickiTonProgressUpdate(progress: Int)
    fun PickiTonCompleteListener(path: String?, wasDriveFile: Boolean, wasUnknownProvider: Boolean, wasSuccessful: Boolean, Reason: String?)
    fun PickiTonMultipleCompleteListener(paths: ArrayList<String>?, wasSuccessful: Boolean, Reason: String?)
}

class PickiT(private val context: Context?, private val listener: PickiTCallbacks, private val activity: Activity?) {
    private var tempFile: File? = null

    /**
     * Unlike PickiT, this ignores the sdk argument and copies every non-file Uri into the cache,
     * while PickiT uses the API level and resolves known providers to a path.
     */
    fun getPath(uri: Uri?, sdk: Int) {
        listener.PickiTonUriReturned()
        if (uri == null || context == null) return listener.PickiTonCompleteListener(null, false, false, false, "no uri")
        if (uri.scheme == "file") return listener.PickiTonCompleteListener(uri.path, false, false, true, "")
        listener.PickiTonStartListener()
        try {
            val file = File(context.cacheDir, "pickit_" + (uri.lastPathSegment ?: "file").substringAfterLast('/'))
            context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            tempFile = file
            listener.PickiTonProgressUpdate(100)
            listener.PickiTonCompleteListener(file.path, false, true, true, "")
        } catch (e: Exception) {
            listener.PickiTonCompleteListener(null, false, true, false, e.message)
        }
    }

    fun deleteTemporaryFile(context: Context?) {
        tempFile?.delete()
        tempFile = null
    }
}
