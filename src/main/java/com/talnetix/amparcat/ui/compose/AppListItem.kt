/*
 * Builds a reusable list row for Compose. The row is a white, full-width card holding a
 * fixed-height row: an optional icon box, a bold title with an optional subtitle, a trailing
 * value, an optional arrow, and optional content underneath. The string-value overload wraps its
 * text in a padded label and passes everything else to the slot-based version, so layout changes
 * only need to be made in that one. The divider and spacer helpers give the separators placed
 * between rows, and a preview renders one sample row.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R

/**
 * Opting in is required because the Material Card overload that takes onClick is experimental API.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppListItem(
    title: String? = null,
    titleColor: Color = colorResource(id = R.color.parking_date_color),
    titleFontSize: TextUnit = 15.sp,
    subtitle: String? = null,
    subtitleColor: Color = colorResource(id = R.color.parking_date_color),
    valueContent: @Composable (() -> Unit)? = null,
    icon: Painter? = null,
    iconTint: Color? = colorResource(id = R.color.gray_text),
    iconWidth: Dp = dimensionResource(id = R.dimen.item_account_image_size),
    iconHeight: Dp = dimensionResource(id = R.dimen.item_account_image_size),
    keepIconSpace: Boolean = true,
    iconTopLeftOverlay: Painter? = null,
    iconTopLeftOverlaySize: Dp = dimensionResource(id = R.dimen.item_account_image_size),
    showArrow: Boolean = true,
    bottomContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // The icon box size comes from this resource, not from iconWidth or iconHeight, so the box is
    // iconSize + 2 × paddingSize square. For example, 24dp and 16dp give a 56dp box. An icon
    // larger than the box is clipped or crowded by the box bounds.
    val iconSize = dimensionResource(id = R.dimen.item_account_image_size)
    val paddingSize = dimensionResource(id = R.dimen.form_h_padding)
    // The icon box replaces the start padding whenever there is something to show or its space is kept
    val showIconBox = icon != null || keepIconSpace || iconTopLeftOverlay != null
    // Card always needs a click lambda, so a no-op is passed when onClick is null. Setting enabled
    // to false in that case stops the row from reacting to clicks.
    Card(
        onClick = onClick ?: {},
        modifier = Modifier.fillMaxWidth(),
        enabled = onClick != null,
        shape = RectangleShape,
        backgroundColor = Color.White,
        elevation = 3.dp
    ) {
        Column {
            // The height is fixed at 60dp, so title plus subtitle must fit in it. The start
            // padding drops to zero when the icon box is shown, because the box already carries
            // paddingSize on each side of the icon.
            Row(
                modifier = Modifier
                    .height(60.dp)
                    .padding(
                        start = if (showIconBox) 0.dp else paddingSize,
                        end = paddingSize,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (showIconBox) {
                    Box(
                        modifier = Modifier.size(iconSize + paddingSize * 2),
                        contentAlignment = Alignment.Center
                    ) {
                        // When icon is null but keepIconSpace is true, the box is still drawn
                        // empty. This keeps titles aligned with rows that do have icons.
                        if (icon != null) {
                            // A null iconTint yields no color filter, so the painter's own colors
                            // are drawn unchanged.
                            Image(
                                painter = icon,
                                contentDescription = "icon",
                                modifier = Modifier
                                    .width(iconWidth)
                                    .height(iconHeight),
                                contentScale = ContentScale.Fit,
                                colorFilter = iconTint?.let { ColorFilter.tint(it) }
                            )
                        }
                        // The overlay aligns to the top-start corner of the whole box, not of the
                        // icon. Drawn after the icon, it paints on top of it.
                        if (iconTopLeftOverlay != null) {
                            Image(
                                painter = iconTopLeftOverlay,
                                contentDescription = "iconTopLeftOverlay",
                                modifier = Modifier
                                    .align(Alignment.TopStart)
                                    .size(iconTopLeftOverlaySize),
                                contentScale = ContentScale.Inside
                            )
                        }
                    }
                }
                // Weight 1f gives the text column all width left over by the icon box, value and
                // arrow, which pushes those to the end of the row.
                Column(
                    modifier = Modifier.weight(weight = 1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title label is always composed; a null title becomes an empty string
                    // rather than removing the label.
                    AppFormLabel(
                        text = title ?: "",
                        color = titleColor,
                        fontSize = titleFontSize,
                        fontWeight = FontWeight.Bold
                    )
                    if (subtitle != null) {
                        AppText(
                            text = subtitle,
                            color = subtitleColor,
                        )
                    }
                }
                // The value slot sits between the text column and the arrow and gets only the
                // width it measures to.
                valueContent?.let { it() }
                if (showArrow) {
                    Image(
                        painter = painterResource(id = R.drawable.right_arrow),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 10.dp)
                    )
                }
            }
            // Bottom content is placed inside the card but below the fixed-height row. It is not
            // affected by the row's padding.
            bottomContent?.let { it() }
        }
    }
}

/**
 * The value parameter is required and has no default, so calls that pass value resolve to this
 * overload and calls without it resolve to the slot-based one. The value label gets form_h_padding
 * on its start side to separate it from the text column.
 */
@Composable
fun AppListItem(
    title: String? = null,
    titleColor: Color = colorResource(id = R.color.parking_date_color),
    titleFontSize: TextUnit = 15.sp,
    subtitle: String? = null,
    subtitleColor: Color = colorResource(id = R.color.parking_date_color),
    value: String,
    valueColor: Color = colorResource(id = R.color.blue_text),
    valueFontWeight: FontWeight? = FontWeight.Normal,
    icon: Painter? = null,
    iconTint: Color? = colorResource(id = R.color.gray_text),
    iconWidth: Dp = dimensionResource(id = R.dimen.item_account_image_size),
    iconHeight: Dp = dimensionResource(id = R.dimen.item_account_image_size),
    keepIconSpace: Boolean = true,
    iconTopLeftOverlay: Painter? = null,
    iconTopLeftOverlaySize: Dp = dimensionResource(id = R.dimen.item_account_image_size),
    showArrow: Boolean = true,
    bottomContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    AppListItem(
        title = title,
        titleColor = titleColor,
        titleFontSize = titleFontSize,
        subtitle = subtitle,
        subtitleColor = subtitleColor,
        valueContent = {
            AppFormLabel(
                text = value,
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.form_h_padding)),
                color = valueColor,
                fontWeight = valueFontWeight,
            )
        },
        icon = icon,
        iconTint = iconTint,
        iconWidth = iconWidth,
        iconHeight = iconHeight,
        keepIconSpace = keepIconSpace,
        iconTopLeftOverlay = iconTopLeftOverlay,
        iconTopLeftOverlaySize = iconTopLeftOverlaySize,
        showArrow = showArrow,
        bottomContent = bottomContent,
        onClick = onClick
    )
}

@Composable
fun AppListDivider() {
    // A 1dp line with no start indent spans the full row width.
    val thickness = 1.dp
    Divider(
        color = colorResource(R.color.lighter_gray),
        thickness = thickness,
        startIndent = 0.dp
    )
}

@Composable
fun AppListSpacer() {
    // Adds a fixed 20dp vertical gap between groups of rows.
    Spacer(modifier = Modifier.height(20.dp))
}

/**
 * Uses the string-value overload with default keepIconSpace and showArrow, so the icon box and
 * arrow both appear.
 */
@Preview(showBackground = true)
@Composable
fun AppListItemPreview() {
    AppListItem(
        title = "Title",
        subtitle = "Subtitle",
        icon = painterResource(R.drawable.apple_icon),
        value = "Value"
    )
}
