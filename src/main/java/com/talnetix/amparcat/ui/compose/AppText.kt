/*
 * Provides Compose text helpers that mostly funnel into one base composable. AppTitle and
 * AppFormLabel only change defaults and forward every argument to AppText, which draws either an
 * HtmlText or a plain material Text. AppBottomBarText measures its slot with BoxWithConstraints
 * and passes a list of font sizes to AutoSizeText. AppBulletPointText puts a bullet in front of
 * the text through an annotated string. AppTextFontScaleProvider replaces LocalDensity so that
 * content composed inside it sees a bounded font scale.
 */
package com.talnetix.amparcat.ui.compose

import android.util.Log
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.CompositionLocalProvider
import com.ireward.htmlcompose.HtmlText
import com.talnetix.amparcat.R

@Composable
fun AppTitle(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    fontSize: TextUnit = 18.sp,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = FontWeight.Bold,
    fontFamily: FontFamily? = null,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null
) {

    // Differs from AppText only in its defaults, 18.sp and bold. isHtml is never passed, so titles
    // always render as plain Text.
    AppText(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        style = style,
        textAlign = textAlign
    )
}


/**
 * The default color and size are read from resources during composition. The dimension's raw Dp
 * value is reused as sp, so a 16dp resource becomes 16.sp and then follows the user's font scale.
 */
@Composable
fun AppFormLabel(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = colorResource(id = R.color.parking_date_color),
    fontSize: TextUnit = dimensionResource(id = R.dimen.text_medium).value.sp,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = FontWeight.Medium,
    fontFamily: FontFamily? = SFCompactFontFamily,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null
) {
    AppText(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        style = style,
        textAlign = textAlign
    )
}

@Composable
fun AppBottomBarText(
    text: String,
    isSelected: Boolean = false,
    color: Color = colorResource(id = R.color.gray_text),
    selectedColor: Color = colorResource(id = R.color.blue_text),
) {
    // BoxWithConstraints exposes the incoming maxWidth, which sizes the label below.
    BoxWithConstraints{
        // The label is forced 24.dp wider than its slot, so a 60.dp tab gives the text 84.dp. With
        // wrapContentWidth(unbounded = true) the label overflows its slot centred instead of being
        // clamped. The candidate sizes run largest first, from 12.sp down to 8.sp.
        AutoSizeText(text = text,
            color = if (isSelected) selectedColor else color,
            modifier = Modifier
                .wrapContentWidth(unbounded = true)
                .requiredWidth(maxWidth + 24.dp)
            ,
            fontSizes = listOf(12.sp, 11.sp, 10.sp, 9.sp, 8.sp),
            textAlign = TextAlign.Center

            ,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }


}

@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    fontSize: TextUnit = 14.sp,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
    isHtml: Boolean = false
) {
    // In HTML mode only text, modifier, style and fontSize reach HtmlText. color, fontStyle,
    // fontWeight, fontFamily and textAlign are dropped, and a tapped link is only logged.
    if (isHtml) {
        HtmlText(
            text = text,
            modifier = modifier,
            style = style,
            fontSize = fontSize,
            linkClicked = {
                Log.d("linkClicked", it)
            }
        )
    } else {
        // Plain mode forwards every parameter, so callers' colours and fonts apply only here.
        Text(
            text = text,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            textAlign = textAlign,

            style = style
        )
    }
}

@Composable
fun AppBulletPointText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    fontSize: TextUnit = 14.sp,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null
) {

    Text(
        text = buildAnnotatedString {
            // First and later lines share a 10.sp indent, so wrapped lines start at the bullet's
            // offset rather than flush left.
            withStyle(style = ParagraphStyle(textIndent = TextIndent(firstLine = 10.sp, restLine = 10.sp))) {
                // Only the bullet glyph is enlarged to 20.sp; the appended text keeps the fontSize
                // passed to Text.
                withStyle(style = SpanStyle(fontSize = 20.sp)) {
                    append("\u2022\t")
                }
                append(" ")
                append(text)
            }
        },
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textAlign = textAlign,
        style = style
    )
}


@Composable
fun AppTextFontScaleProvider(
    minimumValue: Float = 1f,
    maximumValue: Float = 1.5f,
    content: @Composable () -> Unit
) {
    // The screen's real pixel density is kept, so dp sizes inside content are unchanged; only
    // fontScale is replaced.
    val density = LocalDensity.current.density
    // Clamp the system font scale to the given range
    val fontScale = LocalDensity.current.fontScale.coerceIn(
        minimumValue = minimumValue,
        maximumValue = maximumValue
    )

    // With the defaults, a system scale of 2.0 becomes 1.5 and 0.85 becomes 1.0. sp text inside
    // content therefore never shrinks below normal or grows past one and a half times.
    val fixedFontScaleDensity = Density(density = density, fontScale = fontScale)

    // Every descendant that reads LocalDensity sees the bounded scale, including the sp-to-pixel
    // conversion in Text. Composables outside this block still use the system scale.
    CompositionLocalProvider(LocalDensity provides fixedFontScaleDensity) {
        content()
    }
}
