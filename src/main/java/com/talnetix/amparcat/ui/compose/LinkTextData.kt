/*
 * Holds one piece of LinkText content, optionally a link with its click callback.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.ui.text.AnnotatedString

data class LinkTextData(
    val text: String,
    val tag: String? = null,
    val annotation: String? = null,
    val onClick: ((AnnotatedString.Range<String>) -> Unit)? = null,
)
