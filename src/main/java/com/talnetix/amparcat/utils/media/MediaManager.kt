/*
 * Resolves media ids to download URLs through the API and shows the resulting image in an
 * ImageView. loadUrl checks MediaCache first; otherwise it drops the old entry, asks getUrl, and
 * caches any URL that comes back. getUrl sends the id with the session access token. loadImage
 * hands the URL to Picasso, and when a cached URL fails to load it retries once with forceReload
 * before reporting the outcome through its callback.
 */
package com.talnetix.amparcat.utils.media

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.talnetix.amparcat.model.Media
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.responses.BaseErrorResponse
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.MediaResponseData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper

object MediaManager {

    fun getUrl(media: Media?, toastError: Boolean = false, callback: (url: String?, errorMessage: String?) -> Unit) {
        getUrl(media?.id, toastError, callback)
    }

    /**
     * A missing id or missing access token ends at once with (null, null). Otherwise the callback
     * runs later, when the enqueued request finishes, with the response URL (null if any part of
     * the response is missing) and the response message.
     */
    fun getUrl(mediaId: String?, toastError: Boolean = false, callback: (url: String?, errorMessage: String?) -> Unit) {
        if (mediaId == null) {
            callback(null, null)
            return
        }

        val token = SessionUtils.getAccessToken()
        if (token == null) {
            callback(null, null)
            return
        }

        val call = ApiHelper.getApi().getMedia(mediaId, token)
        call.enqueue(ApiCallbackKt({ responseSuccess: Boolean, response: BaseResponse<MediaResponseData>?, responseMessage: String?, errorResponse: BaseErrorResponse? ->
            val result = response?.data?.url
            callback(result, responseMessage)
        }, toastError))
    }

    fun loadUrl(context: Context, media: Media?,
                forceReload: Boolean = false, callback: (url: String?, isFromCache: Boolean) -> Unit){
        // Both a null media and a media without an id report (null, false) without touching the
        // cache.
        val mediaId = media?.id
        if (media == null || mediaId == null) {
            callback(null, false)
        } else {
            if (!forceReload) {
                val cachedValue = MediaCache.get(context, mediaId)
                if (cachedValue != null) {
                    callback(cachedValue, true)
                    return
                }
            }

            // Not present in cache or force refresh is active
            MediaCache.clear(context, mediaId)

            getUrl(media) { url, errorMessage ->
                if (url != null) {
                    MediaCache.set(context, mediaId, url)
                }
                callback(url, false)
            }
        }
    }

    fun loadImage(context: Context, media: Media,
                  target: ImageView,
                  forceReload: Boolean = false,
                  retryLoadOnCacheError: Boolean = true,
                  callback: (isSuccessful: Boolean, url: String?, errorMessage: String?) -> Unit) {

        loadUrl(context, media, forceReload) { url, isFromCache ->
            if (url == null) {
                callback(false, null, null)
                return@loadUrl
            }
            Picasso.get().load(url).into(target, object : Callback {
                override fun onSuccess() {
                    callback(true, url, null)
                }

                override fun onError(e: java.lang.Exception?) {
                    // The retry passes retryLoadOnCacheError = false, so at most one extra attempt
                    // happens. It also skips the cache, so its isFromCache is false and a second
                    // failure reaches the callback.
                    if (isFromCache && retryLoadOnCacheError) {
                        // Probably we added a bad url to cache, lets refresh it
                        loadImage(context, media, target, forceReload = true, retryLoadOnCacheError = false, callback = callback)
                    } else {
                        callback(false, url, e?.message)
                    }
                }
            })
        }
    }
}
