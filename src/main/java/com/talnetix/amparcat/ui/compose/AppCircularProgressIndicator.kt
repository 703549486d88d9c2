/*
 * Shows a spinner tinted with the blue_text color resource, and a variant that centers that
 * spinner over a layer filling its parent.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.talnetix.amparcat.R

@Composable
fun AppCircularProgressIndicator() {
    CircularProgressIndicator(
        color = colorResource(id = R.color.blue_text)
    )
}

@Composable
fun AppFillCircularProgressIndicator() {
    Box(
        Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white).copy(alpha = 0.3f)),
        contentAlignment = Alignment.Center
    ) {
        AppCircularProgressIndicator()
    }
}
