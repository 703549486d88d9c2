/*
 * Shows a Material AlertDialog with a white background and the app's gray text color, with a
 * default OK button that dismisses it.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.R

@Composable
fun AppAlertDialog(
    onDismissRequest: () -> Unit,
    buttonTheme: AppCtaButtonTheme = AppCtaButtonTheme.default,
    buttons: @Composable () -> Unit = {
        Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
            // The default button calls onDismissRequest, so tapping OK dismisses like an outside
            // tap. buttonTheme only styles this default, and has no effect when callers pass their
            // own buttons.
            AppCtaButton(text = "OK", theme = buttonTheme, onClick = onDismissRequest)
        }
    },
    title: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null
) {
    // A null title or text leaves that slot empty.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        buttons = buttons,
        title = title,
        text = text,
        backgroundColor = Color.White,
        contentColor = colorResource(id = R.color.gray_text)
    )
}
