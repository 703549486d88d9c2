/*
 * Turns a PDF behind a content Uri into a flow of page bitmaps, each paired with its zero-based
 * index. Each collection opens a PdfRenderer into the shared field, renders pages one at a time at
 * screen density, and closes the renderer when iteration ends or is cancelled. An IOException is
 * logged and completes the flow quietly.
 */
package app.pago.buffer.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.flow.flow
import java.io.IOException
import java.lang.ref.WeakReference

internal class PdfRenderWrapper(private val context: Context) {

    private lateinit var pdfRenderer: PdfRenderer

    // Keeps the most recently rendered page strongly reachable while it is being emitted.
    private var currentPage: Bitmap? = null

    /**
     * Nothing runs until the flow is collected, and each collection reopens the document.
     */
    fun getBitmapsFromPdfFile(documentUri: Uri) = flow {

        try {
            openRenderer(documentUri)
            try {
                for (i in 0..<pdfRenderer.pageCount) {
                    val page = getPageBitmap(i)
                    emit(Pair(page, i))
                }
            } finally {
                // Releases the strong hold on the last page before the renderer closes.
                currentPage = null
                closeRenderer()
            }
        } catch (e: IOException) {
            Log.e("PdfRenderWrapper", "Exception", e)
            e.printStackTrace()
        }

    }

    private fun openRenderer(documentUri: Uri) {
        context.contentResolver.openFileDescriptor(documentUri, "r")?.let { fileDescriptor ->
            pdfRenderer = PdfRenderer(fileDescriptor)
        }
    }

    private fun closeRenderer() {
        pdfRenderer.close()
    }


    /**
     * Only currentPage holds the bitmap strongly, and only until the next page replaces it, so the
     * collector may clear earlier references. Out-of-range indices give an empty reference.
     */
    private fun getPageBitmap(index: Int): WeakReference<Bitmap?> {
        if (index < 0 || index >= pdfRenderer.pageCount) {
            return WeakReference(null)

        }
        // With densityDpi 440, a 612-point-wide page becomes 440*612/72 = 3740 pixels wide.
        val page = pdfRenderer.openPage(index)
        // Page sizes are in points (1/72 inch); scale them to the screen density.
        val bitmap = Bitmap.createBitmap(
            context.resources.displayMetrics.densityDpi * page.width / 72,
            context.resources.displayMetrics.densityDpi * page.height / 72,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, null)


        try {
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        } finally {
            // PdfRenderer allows one open page at a time, so the next openPage would fail if this
            // page stayed open.
            page.close()
        }

        currentPage = bitmap
        return WeakReference(bitmap)
    }

}
