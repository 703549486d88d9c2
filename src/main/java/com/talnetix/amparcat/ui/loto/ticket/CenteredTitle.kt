/*
 * Holds a string and, when invoked from a composable, renders it with AppTitle using centered text
 * alignment.
 */
package com.talnetix.amparcat.ui.loto.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import com.talnetix.amparcat.ui.compose.AppTitle

private class CenteredTitle(
    private val text: String
) {
    @Composable
    operator fun invoke() {
        AppTitle(
            text,
            textAlign = TextAlign.Center
        )
    }
}
