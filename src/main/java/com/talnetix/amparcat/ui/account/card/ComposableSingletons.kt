/*
 * Defines the composable label for the delete-card action as a single top-level lambda that can be
 * passed wherever content is needed.
 */
package com.talnetix.amparcat.ui.account.card

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R

/**
 * Because this is a val, callers share one lambda instance instead of creating a new one on each
 * use.
 */
internal val deleteCardLabel: @Composable () -> Unit = {
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.delete_card),
        color = colorResource(R.color.black),
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    )
}
