package com.talnetix.amparcat.ui.loto.history

import android.content.Context

import androidx.compose.ui.text.AnnotatedString

import com.talnetix.amparcat.utils.UrlUtils

// Opens the link of the clicked text range in the browser
internal fun ticketStatusLinkAction(context: Context, url: String): (AnnotatedString.Range<String>) -> Unit = {
    UrlUtils.openUrlInBrowser(context, url)
}
