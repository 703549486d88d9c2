/*
 * Loads a server-rendered preview of a windshield note template into an ImageView. loadInto builds
 * the preview URL from the API base URL, the template id, the phone number and the credit count.
 * It then passes the URL to getPicasso, which creates one shared Picasso instance on the first
 * call, under the object's lock, and stores it in picasso. That instance's OkHttp client adds the
 * session token to each preview request.
 */
package com.talnetix.amparcat.ui.utils.windshieldNote

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException

object PreviewHelper {

    /**
     * Cached instance; null until the first getPicasso call, and read or written only inside the
     * synchronized getPicasso.
     */
    private var picasso: Picasso? = null

    /**
     * Builds the OkHttp client and Picasso instance on the first call and reuses them afterwards. Each request carries the
     * session token only while a user is logged in and a token exists; otherwise it goes out
     * without it.
     */
    @Synchronized
    fun getPicasso(context: Context): Picasso {
        picasso?.let { return it }
        val client = OkHttpClient.Builder()
            .addInterceptor(object : Interceptor {

                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {

                    val builder = chain.request().newBuilder()
                    chain.request().newBuilder()

                    // The token and login state are read on every request, not when the client is
                    // built, so a later login or logout changes what following requests send.
                    val accessToken: String? = SessionUtils.getAccessToken()

                    if (SessionUtils.isUserLoggedIn() && accessToken != null) {
                        // The same token is sent under both header names.
                        builder.addHeader("access_token", accessToken)
                        builder.addHeader("Access-Token", accessToken)
                    }

                    return chain.proceed(builder.build())
                }

            })
            .build()

        // Uses the application context so the long-lived singleton keeps no reference to an
        // Activity passed in.
        return Picasso.Builder(context.applicationContext)
            .downloader(OkHttp3Downloader(client)).build()
            .also { picasso = it }
    }

    fun loadInto(
        imageView: ImageView,
        templateId: String,
        phoneNumber: String,
        numCredits: Int,
    ) {
        // The base URL is joined by plain concatenation, so it must end with a slash; for example,
        // template 7 with 3 credits yields a path like
        // v1/windshield_note/7/preview?phone_number=...&credit_number=3, with the values
        // URL-encoded by appendQueryParameter.
        val uri: String = Uri.parse(ApiHelper.getBaseUrl() + "v1/windshield_note/" + templateId + "/preview")
            .buildUpon()
            .appendQueryParameter("phone_number", phoneNumber)
            .appendQueryParameter("credit_number", numCredits.toString())
            .toString()

        // fit() waits until the view has been measured, then scales the image to those bounds;
        // centerCrop fills the bounds and crops any overflow.
        getPicasso(imageView.context)
            .load(uri)
            .fit()
            .centerCrop()
            .into(imageView)
    }

}
