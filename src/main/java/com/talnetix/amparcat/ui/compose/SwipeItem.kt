/*
 * Swipe actions, each pairing a label, a highlight colour and a lowercase description.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.ui.graphics.Color

enum class SwipeItem(val type: String, val color: Color, val description: String) {
    Delete("Delete", Color(0xFFFF1744),"delete"),
    Archive("Archive", Color(0xFF1DE9B6),"archive");
}
