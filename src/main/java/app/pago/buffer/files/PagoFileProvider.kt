/*
 * Exposes FileProvider's content-URI lookup through this subclass, so callers build URIs for
 * stored files from one place.
 */
package app.pago.buffer.files

import android.app.Activity
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class PagoFileProvider : FileProvider() {
    companion object {
        fun getUriForFile(activity: Activity, authority: String, file: File): Uri {
            return FileProvider.getUriForFile(activity, authority, file)
        }
    }
}
