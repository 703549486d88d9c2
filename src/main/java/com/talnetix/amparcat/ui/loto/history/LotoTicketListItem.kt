package com.talnetix.amparcat.ui.loto.history

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.appClickable

@Composable
private fun PressableDetailRow(
    title: String,
    value: String,
    valueColor: Color = Color.Black,
    rippleColor: Color = colorResource(id = R.color.accentColor),
    onClick: () -> Unit
) {
    // The click modifier comes before background and padding, so the touch area also covers the
    // 5dp vertical padding around the white rounded box.
    DetailRow(
        modifier = Modifier
            .appClickable(rippleColor) {
                Log.d("PressableDetailRow", "onPress generated")
                onClick()
            }
            .background(
                color = colorResource(id = R.color.white),
                shape = RoundedCornerShape(6.dp)
            )
            .padding(vertical = 5.dp),
        title = title,
        value = value,
        valueColor = valueColor
    )
}

@Composable
private fun DetailRow(
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    title: String,
    titleFontSize: TextUnit = 14.sp,
    titleFontWeight: FontWeight = FontWeight.SemiBold,
    value: String,
    valueColor: Color = Color.Black,
    valueFontSize: TextUnit = 14.sp,
    valueFontWeight: FontWeight = FontWeight.SemiBold,
    valueModifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = verticalAlignment
    ) {
        // weight(1f) gives the title whatever width the value text leaves, so the value keeps its
        // natural width and a long title wraps instead. The 50dp minimum keeps some title width
        // even when the value is wide.
        AppText(
            modifier = Modifier
                .weight(1f)
                .defaultMinSize(minWidth = 50.dp)
                .padding(end = 10.dp),
            text = title,
            fontSize = titleFontSize,
            fontWeight = titleFontWeight
        )
        // Callers add to the value's modifier through valueModifier. TextAlign.End keeps wrapped
        // value lines flush with the row's end.
        AppText(
            modifier = Modifier.then(valueModifier),
            text = value,
            fontSize = valueFontSize,
            fontWeight = valueFontWeight,
            textAlign = TextAlign.End,
            color = valueColor
        )
    }
}
