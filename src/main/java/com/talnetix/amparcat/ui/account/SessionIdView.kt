/*
 * Shows one gray 13sp line of text, "label: sessionId", left-aligned and vertically centred in a
 * Row that takes the caller's modifier.
 */
package com.talnetix.amparcat.ui.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.SFCompactFontFamily

/**
 * The label defaults to the session string resource, read during composition, so callers pass it
 * only to override it; a label "ID" with sessionId "7f3" shows "ID: 7f3".
 */
@Composable
fun SessionIdView(
    modifier: Modifier = Modifier,
    sessionId: String,
    label: String = stringResource(R.string.session)
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppText(
            text = "$label: $sessionId",
            color = colorResource(R.color.gray_text),
            fontSize = 13.sp,
            fontFamily = SFCompactFontFamily,
        )
    }
}
