/*
 * Wraps a fixed string so that invoking it inside a composition draws it through AppText,
 * horizontally centered.
 */
package com.talnetix.amparcat.ui.loto.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import com.talnetix.amparcat.ui.compose.AppText

private class CenteredText(
    private val text: String
) {
    @Composable
    operator fun invoke() {
        AppText(
            text,
            textAlign = TextAlign.Center
        )
    }
}
