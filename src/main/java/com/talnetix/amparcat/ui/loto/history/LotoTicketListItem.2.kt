package com.talnetix.amparcat.ui.loto.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.ui.compose.AppText

// Places a titled text label beside custom row content.
@Composable
private fun DetailRow(title: String, content: @Composable RowScope.() -> Unit) {
    // Top alignment keeps the title level with the first line when the content is taller.
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        // Padding comes before widthIn, so the title takes at least 100dp plus 10dp gap, lining up
        // content across rows with short titles.
        AppText(
            title,
            modifier = Modifier.padding(end = 10.dp).widthIn(min = 100.dp),
            fontWeight = FontWeight.SemiBold,
        )
        content()
    }
}
