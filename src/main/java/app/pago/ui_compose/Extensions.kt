package app.pago.ui_compose

import androidx.compose.ui.graphics.Color
import app.pago.ui.config.models.PagoColor

/**
 * The configured colour for Compose; parses the hex like PagoColor.color does.
 */
fun PagoColor.getColorCompose(): Color = Color(color)
