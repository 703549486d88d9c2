// Stand-in for com.ireward.htmlcompose (HTML text composable, JitPack only): HTML rendered as styled text, links
// underlined and reported to linkClicked.
package com.ireward.htmlcompose

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.core.text.HtmlCompat
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.graphics.Typeface

@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    fontSize: TextUnit = TextUnit.Unspecified,
    linkClicked: (String) -> Unit = {}
) {
    val annotated = htmlToAnnotated(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT))
    ClickableText(
        text = annotated,
        modifier = modifier,
        style = style.copy(fontSize = if (fontSize != TextUnit.Unspecified) fontSize else style.fontSize),
        onClick = { offset ->
            annotated.getStringAnnotations("url", offset, offset).firstOrNull()?.let { linkClicked(it.item) }
        }
    )
}

private fun htmlToAnnotated(spanned: Spanned): AnnotatedString = buildAnnotatedString {
    append(spanned.toString())
    // Only bold, italic, underline and link spans are converted here; colour, size and
    // strike-through spans are dropped, while the library converts those too.
    for (span in spanned.getSpans(0, spanned.length, Any::class.java)) {
        val start = spanned.getSpanStart(span)
        val end = spanned.getSpanEnd(span)
        when (span) {
            is StyleSpan -> addStyle(when (span.style) {
                Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                else -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
            }, start, end)
            is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            is URLSpan -> {
                addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                addStringAnnotation("url", span.url, start, end)
            }
        }
    }
}
