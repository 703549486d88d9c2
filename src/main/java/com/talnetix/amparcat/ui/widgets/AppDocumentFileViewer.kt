/*
 * Displays a document attachment, which is either a local Uri set by the caller or a remote URL
 * fetched for a Media item. Tapping it opens a full preview. All display state lives in imageUri,
 * imageUrl, documentType and loadingImageUrl. Every mutator changes those fields and then calls
 * updateUI, which redraws the image, its size and the loading and preview visibility from them.
 * For pictures, loadMedia first tries a URL from MediaCache and falls back to an API request,
 * which stores the fetched URL back into the cache.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.stfalcon.imageviewer.StfalconImageViewer
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.AppImageViewerBinding
import com.talnetix.amparcat.model.DocumentFileType
import com.talnetix.amparcat.model.Media
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.MediaResponseData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.utils.UrlUtils
import com.talnetix.amparcat.utils.media.MediaCache
import java.io.File

class AppDocumentFileViewer : RelativeLayout {

    private val binding: AppImageViewerBinding =
        AppImageViewerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * When both are set, a local uri takes precedence over imageUrl, both in updateUI and in the
     * click preview.
     */
    private var imageUri: Uri? = null
    /**
     * Stays true from the start of loadMedia until a Picasso success or an API callback clears it.
     * While it is true, updateUI shows the loading view in place of the image.
     */
    var loadingImageUrl: Boolean = false
        private set
    /**
     * Kept only so callers can read it through getImageFile. Nothing in the display or preview
     * uses it.
     */
    private var imageFile: File? = null

    private var imageUrl: String? = null
    var canOpenPreview = true
    var uiEnabled = true
    var documentType = DocumentFileType.Picture

    fun getImageFile() = imageFile

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

        // A tap does nothing unless both canOpenPreview and uiEnabled are true.
        binding.imageView.setOnClickListener {
            if (!canOpenPreview) return@setOnClickListener
            if (!uiEnabled) return@setOnClickListener
            if (documentType == DocumentFileType.PDF) {
                // A local PDF is handed to an external viewer app. Without a local uri, a remote
                // URL goes through UrlUtils.openPdf instead.
                imageUri?.let { uri ->
                    val testIntent = Intent(Intent.ACTION_VIEW)
                    // The read-permission flag lets the receiving app open a content Uri that it
                    // could not otherwise access.
                    testIntent.setDataAndType(uri, "application/pdf")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    try {
                        context.startActivity(testIntent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                            context,
                            "No Application Available to View PDF",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } ?: imageUrl?.let { url ->
                    UrlUtils.openPdf(context, url)
                }
            } else {
                // A local picture is shown full screen with setImageURI on a white background. A
                // remote one is loaded into the viewer with Picasso.
                imageUri?.let { uri ->
                    StfalconImageViewer.Builder(
                        context, arrayOf(
                            uri
                        )
                    ) { view, image ->
                        view.setImageURI(image)
                    }
                        .withHiddenStatusBar(false)
                        .withBackgroundColorResource(R.color.white)
                        .show()
                } ?: imageUrl?.let { url ->
                    StfalconImageViewer.Builder(
                        context, arrayOf(
                            url
                        )
                    ) { view, image ->
                        Picasso.get().load(image).into(view)
                    }
                        .withHiddenStatusBar(false)
                        .show()
                }
            }
        }

        // Runs once at construction. With no source set, the image and preview views start hidden.
        updateUI()
    }

    /**
     * Does not clear imageUrl. A null uri therefore lets an earlier remote URL keep showing, and
     * hasImage stays true.
     */
    fun setImage(uri: Uri?, file: File?, documentType: DocumentFileType = DocumentFileType.Picture) {
        imageUri = uri
        imageFile = file
        this.documentType = documentType
        updateUI()
    }

    fun loadMedia(media: Media, onFinish: (() -> Any)? = null) {
        loadingImageUrl = true
        // The match is exact and case-sensitive. For example, "pdf" gives PDF, while "PDF" or
        // "jpg" give Picture.
        documentType = if (media.extension == "pdf") DocumentFileType.PDF else DocumentFileType.Picture
        // Redrawing here switches to the loading view before any network or cache work starts.
        updateUI()
        val cache = MediaCache
        val cachedUrl = cache.get(context, media.id)
        // Only pictures use the cached URL. PDFs always go to the API, because their preview is
        // just an icon.
        if (cachedUrl != null && documentType == DocumentFileType.Picture) {
            Picasso.get().load(cachedUrl).into(binding.imageView, object : Callback {
                override fun onSuccess() {
                    loadingImageUrl = false
                    imageUrl = cachedUrl
                    updateUI()
                    onFinish?.invoke()
                }

                override fun onError(e: Exception?) {
                    // If the cached URL fails to load, perhaps because it is stale, the URL is
                    // fetched again from the API, and that fetch also refreshes the cache.
                    loadMediaForced(media.id, onFinish)
                }
            })
        } else {
            loadMediaForced(media.id, onFinish)
        }
    }

    private fun loadMediaForced(mediaId: String, onFinish: (() -> Any)? = null) {
        ApiHelper.getApi()
            .getMedia(mediaId, SessionUtils.getAccessToken())
            .enqueue(object : ApiCallback<BaseResponse<MediaResponseData>>() {
                // On failure imageUrl keeps whatever it held before. Loading still ends and
                // onFinish still runs, so the caller is notified either way.
                override fun failure(error: String) {
                    super.failure(error)
                    loadingImageUrl = false
                    updateUI()
                    onFinish?.invoke()
                }

                override fun success(data: BaseResponse<MediaResponseData>?) {
                    loadingImageUrl = false
                    // If the response carries no URL, imageUrl becomes null and nothing is cached,
                    // so hasImage may become false.
                    imageUrl = data?.data?.url
                    imageUrl?.let {
                        MediaCache.set(context, mediaId, it)
                    }
                    updateUI()
                    onFinish?.invoke()
                }
            })
    }

    /**
     * Clears every source but keeps documentType, so a later URL-only image is still drawn by the
     * last type.
     */
    fun removeImage() {
        imageFile = null
        imageUri = null
        imageUrl = null
        updateUI()
    }

    val hasImage: Boolean
        get() = imageUri != null || imageUrl != null

    private fun updateUI() {
        // A PDF with any source shows a fixed PDF icon rather than its content.
        if (documentType == DocumentFileType.PDF && (imageUri != null || imageUrl != null)) {
            binding.imageView.setImageResource(R.drawable.ic_picture_as_pdf)
        } else {
            // For pictures the source priority is local uri, then remote URL via Picasso, and
            // otherwise the image is cleared.
            imageUri?.let {
                binding.imageView.setImageURI(it)
            } ?: imageUrl?.let {
                Picasso.get().load(it).into(binding.imageView)
            } ?: run {
                binding.imageView.setImageURI(null)
            }
        }
        // PDFs use fit-center and the pdf height dimension. Pictures use center-crop and the image
        // height.
        binding.imageView.setScaleType(
            if (documentType == DocumentFileType.PDF) ImageView.ScaleType.FIT_CENTER
            else ImageView.ScaleType.CENTER_CROP
        )
        binding.imageView.setLayoutParams(
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                resources.getDimension(
                    when (documentType) {
                        DocumentFileType.PDF -> R.dimen.document_pdf_view_height
                        else -> R.dimen.document_image_view_height
                    }
                ).toInt()
            )
        )

        // While loading, only the loading view is visible. Afterwards the image is shown only if a
        // uri or URL exists.
        if (loadingImageUrl) {
            binding.loadingView.visibility = View.VISIBLE
            binding.imageView.visibility = View.GONE
        } else {
            binding.loadingView.visibility = View.GONE
            if (hasImage) {
                binding.imageView.visibility = View.VISIBLE
            } else {
                binding.imageView.visibility = View.GONE
            }
        }

        // The preview view always mirrors the image view's visibility.
        binding.previewView.visibility = binding.imageView.visibility
    }
}
