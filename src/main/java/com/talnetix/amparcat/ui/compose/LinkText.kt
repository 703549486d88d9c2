/*
 * Renders a list of text pieces as one clickable string in which pieces carrying both a tag and an
 * annotation become underlined, coloured links. createAnnotatedString builds the string with one
 * string annotation per link, and the click handler maps a character offset back to those
 * annotations to call the matching piece's onClick.
 */
package com.talnetix.amparcat.ui.compose

import android.util.Log
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.talnetix.amparcat.R

/**
 * Default Text component which supports simple links and clicks on them
 */
@Composable
fun LinkText(
    linkTextData: List<LinkTextData>,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    style: TextStyle = MaterialTheme.typography.body1.copy(
        textAlign = textAlign
    ),
    linkColor: Color = colorResource(R.color.blue_text),
) {
    // Rebuilt on each composition from the same list the click handler walks, so every tag the
    // handler checks exists in the string.
    val annotatedText = createAnnotatedString(linkTextData, linkColor)
    ClickableText(
        text = annotatedText,
        modifier = modifier,
        style = style,
        onClick = { offset ->
            Log.d("LinkText", "onClick offset=$offset")
            linkTextData.forEach { annotatedStringData ->
                if (
                    annotatedStringData.tag != null &&
                    annotatedStringData.annotation != null
                ) {
                    Log.d(
                        "LinkText",
                        "checking annotatedStringData ${annotatedStringData.tag}"
                    )
                    // A zero-width range at the click offset returns the annotations whose span
                    // covers that character. Pieces sharing a tag all fire when any span with that
                    // tag is clicked, each receiving the first match.
                    val annotation = annotatedText
                        .getStringAnnotations(
                            tag = annotatedStringData.tag,
                            start = offset,
                            end = offset
                        )
                        .firstOrNull()
                    if (annotation != null) {
                        Log.d(
                            "LinkText",
                            "found annotatedStringData ${annotatedStringData.tag}"
                        )
                        // Pieces without an onClick still take part in the lookup, but nothing is
                        // called for them.
                        annotatedStringData.onClick?.invoke(annotation)
                    }
                }
            }
        }
    )
}

/**
 * Creates an AnnotatedString from the given LinkTextData.
 */
@Composable
private fun createAnnotatedString(
    list: List<LinkTextData>,
    linkColor: Color = colorResource(R.color.blue_text),
    style: SpanStyle = SpanStyle(
        color = linkColor,
        textDecoration = TextDecoration.Underline,
    )
): AnnotatedString {
    return buildAnnotatedString {
        for (component: LinkTextData in list) {
            // Pieces missing either the tag or the annotation become plain text, matching the
            // check in the click handler.
            if (
                component.tag == null ||
                component.annotation == null
            ) {
                append(component.text)
            } else {
                pushStringAnnotation(
                    tag = component.tag,
                    annotation = component.annotation
                )
                withStyle(style = style) {
                    append(component.text)
                }
                // Closes the string annotation so the next piece is not covered by it; withStyle
                // already pops its own style.
                pop()
            }
        }
    }
}
