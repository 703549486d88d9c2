/*
 * Shows the responsible-lottery HTML string resource in a WebView placed inside a scrolling white
 * column, and sends the links the user follows to the external browser. The WebView gets a custom
 * client that intercepts navigation, so tapping a link with a URL hands it to the browser and
 * leaves the loaded page in place.
 */
package com.talnetix.amparcat.ui.loto.terms

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.talnetix.amparcat.R
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import com.talnetix.amparcat.utils.UrlUtils

@Composable
fun ResponsibleGamingView() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(Color.White)
            .padding(16.dp)
            .padding(bottom = 48.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val text = stringResource(id = R.string.responsible_lottery_html)
        // remember(text) keeps the same factory lambda across recompositions while the HTML string
        // is unchanged.
        AndroidView(factory = remember(text) { { context: Context -> WebView(context).apply {
            webViewClient = CustomWebViewClient(context)
            settings.javaScriptEnabled = true
            // The charset is carried in the MIME type, since the encoding argument is null.
            loadData(text, "text/html; charset=UTF-8", null)
        }}})
    }
}

/**
 * Opens the links of the page in the browser instead of inside the view.
 */
private class CustomWebViewClient(private val context: Context) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A request without a URL returns false, which lets the WebView handle the load itself.
        val url = request?.url?.toString() ?: return false
        UrlUtils.openUrlInBrowser(context, url)
        // Returning true cancels the in-view navigation after the URL is handed to the browser.
        return true
    }
}
