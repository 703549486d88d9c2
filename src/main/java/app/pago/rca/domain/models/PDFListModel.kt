/*
 * Item with a string id and a weakly held bitmap, so the garbage collector may reclaim the bitmap.
 */
package app.pago.rca.domain.models

import android.graphics.Bitmap
import app.pago.ravara.models.RavaraBaseItem
import java.lang.ref.WeakReference

data class PDFListModel(
    override var id: String,
    var weakReferenceBitmap: WeakReference<Bitmap>
) : RavaraBaseItem(id)
