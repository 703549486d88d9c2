/*
 * Hosts a WebView that loads a URL from the intent and exposes open hooks that subclasses override
 * to react to page loads and URL changes. onCreate reads the extras through processIntentData.
 * Then setUpBrowser runs onBeforeSetupBrowser, installs a WebViewClient that forwards events to
 * the app* hooks, and loads the URL. onDone acts on the FinishMode string: it sends the user home,
 * closes the screen, or does nothing.
 */
package com.talnetix.amparcat.ui.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talnetix.amparcat.databinding.ActivityPaymentBrowserBinding
import com.talnetix.amparcat.ui.base.BaseBindingActivity
import com.talnetix.amparcat.ui.home.HomeActivity

open class BrowserActivity : BaseBindingActivity<ActivityPaymentBrowserBinding>() {

    private var urlToLoad: String? = null
    @FinishMode
    private var finishMode: String = FinishMode.ResetToHome
    private var ignoreSslErrors = false

    /**
     * Marks Strings meant to hold one of the constants below; nothing checks this, and onDone
     * ignores any other value.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class FinishMode {
        companion object {
            const val ResetToHome = "ResetToHome"
            const val Close = "Close"
            const val Nothing = "Nothing"
        }
    }

    override fun inflate(inflater: LayoutInflater): ActivityPaymentBrowserBinding {
        return ActivityPaymentBrowserBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A recreated instance does not reload the page; it finishes as configured
        if (savedInstanceState != null) {
            // processIntentData has not run at this point, so finishMode is read from the intent here.
            finishMode = intent.getStringExtra(FINISH_MODE) ?: FinishMode.ResetToHome
            onDone()
            finish()
            return
        }

        processIntentData()
        setUpBrowser()
    }

    /**
     * Only the default back behaviour runs, so onDone is not called and finishMode has no effect.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * finish() does not return from onCreate, so setUpBrowser still runs; with no URL extra,
     * urlToLoad stays null and nothing is loaded.
     */
    protected open fun processIntentData() {
        urlToLoad = intent.getStringExtra(KEY_URL)
        finishMode = intent.getStringExtra(FINISH_MODE) ?: FinishMode.ResetToHome
        ignoreSslErrors = intent.getBooleanExtra(IGNORE_SSL_ERRORS, false)
        if (TextUtils.isEmpty(urlToLoad)) {
            finish()
        }
    }

    /**
     * Empty hook run at the start of setUpBrowser, before the client and settings are applied.
     */
    protected open fun onBeforeSetupBrowser() {
    }

    /**
     * Shows the extra container and appends the view; earlier views stay, so repeated calls stack
     * them.
     */
    fun addRevolutContainer(view: View) {
        binding?.revolutContainer?.visibility = View.VISIBLE
        binding?.revolutContainer?.addView(view)
    }

    private fun setUpBrowser() {
        onBeforeSetupBrowser()

        binding?.apbWvBrowser?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                appOnPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                appOnPageFinished(view, url)
            }

            // Returning true stops the WebView from loading the URL itself. The base call returns
            // false, so the result follows appShouldOverrideUrlLoading.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                val allow = appShouldOverrideUrlLoading(view, url) || super.shouldOverrideUrlLoading(view, request)
                Log.d(TAG, "shouldOverrideUrlLoading url=$url allow=$allow")
                return allow
            }

            // Defers to the default handling, which cancels the load.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
            }
        }
        // Applied before loadUrl so the first page already runs with these settings.
        binding?.apbWvBrowser?.settings?.javaScriptEnabled = true
        binding?.apbWvBrowser?.settings?.domStorageEnabled = true
        binding?.apbWvBrowser?.settings?.allowContentAccess = true
        binding?.apbWvBrowser?.settings?.allowFileAccess = true

        urlToLoad?.let { binding?.apbWvBrowser?.loadUrl(it) }
    }

    protected open fun appOnPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Log.d(TAG, "onPageStarted url=$url")
    }

    protected open fun appOnPageFinished(view: WebView?, url: String?) {
    }

    protected open fun appShouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return false
    }

    /**
     * On the recreated path onCreate calls finish() right after this, so ResetToHome there starts
     * HomeActivity and also closes this screen.
     */
    protected fun onDone() {
        Log.d(TAG, "onDone finishMode=$finishMode")
        when (finishMode) {
            FinishMode.ResetToHome -> goToHome()
            FinishMode.Close -> finish()
            FinishMode.Nothing -> { }
        }
    }

    protected fun goToHome() {
        Log.d(TAG, "goToHome")
        val intent = Intent(this, HomeActivity::class.java)
        // If a HomeActivity is already in the task, CLEAR_TOP finishes the activities above it,
        // this one included; otherwise a new one starts on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    companion object {
        private const val TAG = "BrowserActivity"
        const val KEY_URL = "KEY_URL"
        const val FINISH_MODE = "finishMode"
        const val IGNORE_SSL_ERRORS = "ignoreSslErrors"

        fun open(context: Context, url: String, @FinishMode finishMode: String = FinishMode.ResetToHome, ignoreSslErrors: Boolean = false) {
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(FINISH_MODE, finishMode)
            intent.putExtra(IGNORE_SSL_ERRORS, ignoreSslErrors)
            context.startActivity(intent)
        }
    }
}
