/*
 * Declares the app's single custom font family, mapping each text weight to a bundled font
 * resource.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.talnetix.amparcat.R

/**
 * Light and Normal share the regular file, so Light text looks the same as Normal.
 */
val SFCompactFontFamily = FontFamily(
    Font(R.font.sf_compact_text_regular, FontWeight.Light),
    Font(R.font.sf_compact_text_regular, FontWeight.Normal),
    Font(R.font.sf_compact_text_medium, FontWeight.Medium),
    Font(R.font.sf_compact_text_semibold, FontWeight.SemiBold),
    Font(R.font.sf_compact_text_bold, FontWeight.Bold),
)
