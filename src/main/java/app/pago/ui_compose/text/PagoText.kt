/*
 * Renders a string with a named text style from the UI configuration, so Compose text matches the
 * configured view styles.
 */
package app.pago.ui_compose.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.getTextStyle

/**
 * Text drawn with the labelStyles entry named style (size, colour, font, caps), as
 * TextView.setTextStyle does for views.
 */
@Composable
fun PagoText(text: String, style: String, modifier: Modifier = Modifier) {
    // Looked up again on every recomposition, so a changed configuration shows up on the next
    // recomposition.
    val textStyle = getTextStyle(style)
    // Kotlin's uppercase() is locale-independent. A null font family falls back to the theme's
    // default font.
    Text(
        text = if (textStyle.isAllCaps) text.uppercase() else text,
        modifier = modifier,
        style = TextStyle(
            color = Color(textStyle.getTextColor()),
            fontSize = textStyle.textSize.sp,
            fontFamily = PagoUiConfigurator.font?.getTypeface(textStyle.fontStyle)?.let { FontFamily(it) }
        )
    )
}
