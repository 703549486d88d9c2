/*
 * Shows a remote PDF as page bitmaps, downloading it at most once per week. initFlow asks
 * FileManager whether this week's copy exists: if it does, the file is rendered straight away; if
 * not, getFile downloads it with OkHttp, saves it through FileManager, and then renders the saved
 * file. Each rendered page is emitted on sendItem, and failed downloads or saves show the
 * activity's bottom error.
 */
package app.pago.rca.ui.pdf

import android.graphics.Bitmap
import java.lang.ref.WeakReference
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pago.buffer.PagoActivityViewModel
import app.pago.buffer.files.FileExtension
import app.pago.buffer.files.FileManager
import app.pago.buffer.files.FileType
import app.pago.buffer.pdf.PdfRenderWrapper
import app.pago.rca.domain.models.PDFListModel
import java.io.File
import java.io.IOException
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.BufferedSource
import kotlin.text.substringAfterLast

internal class PDFViewModel(
    private val activityViewModel: PagoActivityViewModel,
    private val pdfRender: PdfRenderWrapper,
    private val fileManager: FileManager,
    private val url: String,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * With no replay or buffer, pages emitted while nothing collects sendItem are dropped, so
     * collectors should subscribe before initFlow runs.
     */
    private val _sendItem = MutableSharedFlow<PDFListModel>()
    val sendItem: SharedFlow<PDFListModel> = _sendItem.asSharedFlow()

    fun initFlow() {
        viewModelScope.launch {
            checkIfFileExists()
        }
    }

    // Year, zero-based month and week of month, used as the file name prefix
    private fun getWeekOfMonth(): String {
        // Calendar is read three times, so a call that spans a year change can mix years. Week 3
        // of March gives the year digits followed by "2" and "3", with no padding.
        return Calendar.getInstance().get(Calendar.YEAR).toString() + Calendar.getInstance()
            .get(Calendar.MONTH) + Calendar.getInstance().get(Calendar.WEEK_OF_MONTH)
    }

    private fun getFileName(): String {
        // A URL ending in "/doc.pdf" in week 3 of March gives "<year>23_doc.pdf", so a cached copy
        // is used only within the same week.
        return getWeekOfMonth() + "_" + url.substringAfterLast("/")
    }

    /**
     * The second callback handles a missing file and starts the download on the injected
     * dispatcher.
     */
    private fun checkIfFileExists() {
        fileManager.checkIfFileExists(
            getFileName(),
            FileType.RCA,
            FileExtension.PDF,
            { getPDFBitmaps(it) },
            { viewModelScope.launch(dispatcher) { getFile() } }
        )
    }

    /**
     * Only an IOException, from a failed call or a non-success status, shows the error sheet here;
     * the successfully opened source is handed to FileManager to write.
     */
    suspend fun getFile() {
        val source = try {
            getBufferedSource(url)
        } catch (e: IOException) {
            viewModelScope.launch { activityViewModel.showPagoBottomError() }
            return
        }
        fileManager.saveLocallyFile(
            getFileName(),
            FileType.RCA,
            FileExtension.PDF,
            source = source,
            fileSaved = { getPDFBitmaps(it) },
            fileNotSaved = { viewModelScope.launch { activityViewModel.showPagoBottomError() } }
        )
    }

    private fun getPDFBitmaps(file: File) {
        val fileUri = Uri.fromFile(file)
        // Each emitted pair holds a weakly held page bitmap and its page index, which becomes the
        // model's label.
        viewModelScope.launch(dispatcher) {
            pdfRender.getBitmapsFromPdfFile(fileUri)
                .collect {
                    val safeBitmap = it.first
                    val lastPage = it.second
                    // The bitmap may already have been garbage collected, and such pages are
                    // skipped rather than emitted empty.
                    if (safeBitmap.get() != null) {
                        @Suppress("UNCHECKED_CAST")
                        _sendItem.emit(PDFListModel(lastPage.toString(), safeBitmap as WeakReference<Bitmap>))
                    }
                }
        }
    }

    private suspend fun getBufferedSource(url: String): BufferedSource {
        // execute() blocks, so the call runs on the injected dispatcher instead of the caller's
        // thread.
        return withContext(dispatcher) {
            val response = OkHttpClient().newCall(
                Request.Builder().url(url).build()
            ).execute()
            if (!response.isSuccessful) {
                // The response is closed before throwing so its connection is released.
                response.close()
                throw IOException("Unexpected response code ${response.code}")
            }
            response.body
                ?.source()
                ?: error("Response body is null")
        }
    }

}
