/*
 * Prints a bitmap either through PrintHelper or, when mMediaSize is set, through its own one-page
 * print document on that paper with no margins. setScaleMode goes to PrintHelper, and the custom
 * path reads it back, so both paths make the same fill-or-fit choice. For the custom path,
 * PrintManager gets an adapter whose onLayout reports a single photo page and whose onWrite draws
 * the bitmap into a PDF page, scaled and centred.
 */
package com.talnetix.amparcat.ui.utils.windshieldNote

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import android.print.pdf.PrintedPdfDocument
import androidx.print.PrintHelper
import java.io.FileOutputStream

/**
 * androidx.print's PrintHelper with a chosen paper size: when mMediaSize is set the bitmap is
 * printed on that size (fitted or filled as the scale mode says), otherwise PrintHelper prints it.
 */
class AppPrintHelper(private val context: Context) {

    private val helper = PrintHelper(context)

    /**
     * mMediaSize is read on each printBitmap call, so it must be set before printing to take the
     * custom path.
     */
    var mMediaSize: PrintAttributes.MediaSize? = null

    fun setScaleMode(scaleMode: Int) = helper.setScaleMode(scaleMode)

    fun printBitmap(jobName: String, bitmap: Bitmap) {
        // Without a media size, the call goes to PrintHelper unchanged.
        val mediaSize = mMediaSize ?: return helper.printBitmap(jobName, bitmap)
        val attributes = PrintAttributes.Builder()
            .setMediaSize(mediaSize)
            .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        printManager.print(jobName, object : PrintDocumentAdapter() {
            // This starts as the requested attributes and is replaced by whatever the print system
            // lays out with, so onWrite draws on the paper finally chosen in the print dialog.
            private var pageAttributes = attributes

            override fun onLayout(oldAttributes: PrintAttributes?, newAttributes: PrintAttributes, cancellationSignal: CancellationSignal?, callback: LayoutResultCallback, extras: Bundle?) {
                pageAttributes = newAttributes
                val info = PrintDocumentInfo.Builder(jobName)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO)
                    .setPageCount(1)
                    .build()
                // Layout is reported as changed only when the new attributes differ from the old
                // ones, so the system can skip a rewrite otherwise.
                callback.onLayoutFinished(info, newAttributes != oldAttributes)
            }

            override fun onWrite(pages: Array<out PageRange>?, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal?, callback: WriteResultCallback) {
                val document = PrintedPdfDocument(context, pageAttributes)
                try {
                    val page = document.startPage(0)
                    val content = RectF(page.info.contentRect)
                    // Fill takes the larger ratio, so the bitmap covers the whole page and the
                    // overflow is cut off; fit takes the smaller ratio, so all of the bitmap
                    // shows. Example: a 1000×500 bitmap on a 500×500 content area scales by 1.0 to
                    // fill or by 0.5 to fit.
                    val scale = if (helper.scaleMode == PrintHelper.SCALE_MODE_FILL)
                        maxOf(content.width() / bitmap.width, content.height() / bitmap.height)
                    else minOf(content.width() / bitmap.width, content.height() / bitmap.height)
                    val matrix = Matrix().apply {
                        postScale(scale, scale)
                        // Centres the scaled bitmap in the content area. In fit mode, 1000×500 at
                        // 0.5 becomes 500×250 and is offset (500−250)/2 = 125 down. In fill mode,
                        // the horizontal offset is (500−1000)/2 = −250, which trims both sides
                        // equally.
                        postTranslate(content.left + (content.width() - bitmap.width * scale) / 2, content.top + (content.height() - bitmap.height * scale) / 2)
                    }
                    page.canvas.drawBitmap(bitmap, matrix, null)
                    document.finishPage(page)
                    // The finished PDF is written straight into the file descriptor the print
                    // system supplied.
                    FileOutputStream(destination.fileDescriptor).use { document.writeTo(it) }
                    callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
                } catch (e: Exception) {
                    // Any failure is reported to the print system with the exception's message,
                    // and the finally block closes the document in every case.
                    callback.onWriteFailed(e.message)
                } finally {
                    document.close()
                }
            }
        }, attributes)
    }
}
