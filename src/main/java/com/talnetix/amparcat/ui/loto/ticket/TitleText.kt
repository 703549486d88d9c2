/*
 * Renders the held string through AppTitle with its default alignment when invoked.
 */
package com.talnetix.amparcat.ui.loto.ticket

import androidx.compose.runtime.Composable
import com.talnetix.amparcat.ui.compose.AppTitle

private class TitleText(
    private val text: String
) {
    @Composable
    operator fun invoke() {
        AppTitle(
            text
        )
    }
}
