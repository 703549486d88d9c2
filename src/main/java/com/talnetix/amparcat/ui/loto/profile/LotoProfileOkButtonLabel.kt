package com.talnetix.amparcat.ui.loto.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.talnetix.amparcat.ui.compose.AppText

// Button content: white "OK" label
internal val LotoProfileOkButtonLabel: @Composable RowScope.() -> Unit = {
  AppText(text = "OK", color = Color.White)
}
