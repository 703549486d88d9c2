/*
 * Hosts a WebView in a binding-backed fragment and loads the constructor url once the view exists;
 * setUrl can later switch the page, or show about:blank when given null.
 */
package com.talnetix.amparcat.ui.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import com.talnetix.amparcat.databinding.FragmentAppWebViewBinding

open class WebViewFragment(
    titleResId: Int = -1,
    title: String? = null,
    val url: String?,
) : BaseBindingFragment<FragmentAppWebViewBinding>(titleResId, title) {

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentAppWebViewBinding {
        return FragmentAppWebViewBinding.inflate(inflater, container, false)
    }

    private var mUrl: String? = null
    /**
     * The url is stored even when there is no binding yet (before onViewCreated), in which case
     * the load is simply skipped.
     */
    fun setUrl(url: String?) {
        Log.d(TAG, "setUrl url=$url, webView: ${binding?.webView}")
        mUrl = url
        if(url != null) {
            binding?.webView?.loadUrl(mUrl!!)
        } else {
            binding?.webView?.loadUrl("about:blank")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.webView?.webViewClient = WebViewClient()
        setUrl(url)
    }

    companion object {
        private const val TAG = "WebViewFragment"
    }

}
