/*
 * Shared Compose building blocks: a divider, two list footer rows (one that asks for the next page
 * and one that shows a spinner), text that steps down through font sizes until it fits, an
 * outlined text field with an optional slot beneath it, a click modifier that shrinks while
 * pressed, and a light/dark preview annotation. The pieces share no state with each other.
 * AppListLoadingItem calls loadMore on the view model it is given. The others only draw or react
 * to input.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Thin grey line between list rows. */
@Composable
fun AppDivider(modifier: Modifier = Modifier, color: Color = Color(0xFFE0E0E0)) {
    // The thickness is fixed at 1 dp; callers can change only the modifier and the color.
    Divider(modifier = modifier, color = color, thickness = 1.dp)
}

/** The row after a list's items: reaching it asks the list for its next page. */
@Composable
fun <T> AppListLoadingItem(viewModel: AppListViewModel<T>) {
    // The effect is keyed on the item count. It runs when this row first enters composition and
    // again each time a page adds items, so a footer that stays on screen keeps asking for pages.
    // If loadMore adds nothing, the key stays the same and no further call is made until the row
    // leaves composition and comes back.
    LaunchedEffect(viewModel.items.size) {
        viewModel.loadMore()
    }
}

/** Spinner under the items while the next page loads. */
@Composable
fun AppListMoreLoadingItem(loadingColor: Color) {
    // The row spans the list width with 16 dp padding, so the 24 dp spinner sits centred below the
    // last item.
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = loadingColor)
    }
}

/** Text that takes the first of [fontSizes] (largest first) at which it fits its lines without overflowing. */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSizes: List<TextUnit> = listOf(14.sp),
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) {
    // This is the index into fontSizes of the size being tried. It resets to 0 (the largest)
    // whenever the text or the size list changes, so new text starts large again.
    var index by remember(text, fontSizes) { mutableStateOf(0) }
    // Each layout that overflows moves to the next smaller size, which recomposes and lays out
    // again. The loop stops at the last size even if the text still overflows there. Example: with
    // sizes [20, 16, 12] and text that overflows at 20 and at 16, it settles on 12 after three
    // layouts. An empty list falls back to 14 sp. softWrap is on only when more than one line is
    // allowed, so single-line text overflows its width instead of wrapping.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSizes.getOrElse(index) { 14.sp },
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        softWrap = maxLines > 1,
        onTextLayout = { result: TextLayoutResult ->
            if ((result.hasVisualOverflow || result.didOverflowWidth) && index < fontSizes.size - 1) index++
        }
    )
}

/** The app's text field: an outlined field with a label and, under it, an optional slot (hints, errors). */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String? = null,
    isError: Boolean = false,
    singleLine: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    bottomSlot: (@Composable () -> Unit)? = null
) {
    // The field fills the column width, so the caller's modifier sizes the column rather than the
    // field itself.
    Column(modifier = modifier) {
        // The label is wrapped in a composable only when a string is given. A null label passes
        // null, so the field shows no label.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            label = label?.let { { Text(it) } },
            isError = isError,
            singleLine = singleLine,
            keyboardOptions = keyboardOptions
        )
        // When a slot is given, it is drawn below the field inside the same column.
        bottomSlot?.invoke()
    }
}

/** Click that shrinks the element to [scale] while pressed. */
fun Modifier.bounceClick(scale: Float = 0.95f, onClick: () -> Unit): Modifier = composed {
    // The interaction source is remembered, so the pressed state survives recomposition. It is
    // shared by the pressed-state collector and by clickable, which is what ties the shrink to
    // real presses.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // The value animates between 1 when released and scale when pressed, for example from 1 to
    // 0.95 on press and back on release.
    val current by animateFloatAsState(if (pressed) scale else 1f, label = "bounceClick")
    // The scale is applied in the graphics layer, so the layout size stays the same and
    // neighbouring elements don't move. With indication set to null there is no ripple, so the
    // shrink is the only press feedback.
    this
        .graphicsLayer { scaleX = current; scaleY = current }
        .clickable(interactionSource = interaction, indication = null, onClick = onClick)
}

/** Preview in light and dark (previews only). */
@Preview(name = "light", showBackground = true)
@Preview(name = "dark", showBackground = true, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
annotation class PreviewTheme
