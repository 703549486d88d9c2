/*
 * Draws themed call-to-action buttons in Jetpack Compose. AppCtaButton does all the drawing, and
 * the other two composables only pick defaults and pass them on. A Material Button with a
 * transparent background and no content padding handles the click and elevation. Inside it, a Box
 * paints the theme's background and border, and a Row lays out an optional left icon, the title
 * and an optional right icon. Colors, shape, fonts and ripple color come from an
 * AppCtaButtonTheme, using the active or inactive values depending on enabled.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.R

/**
 * Full-width list variant. buttonModifier becomes AppCtaButton's modifier, while enforcedHeight
 * keeps its default, so the same dimension resource height is applied both by the modifier and by
 * AppCtaButton itself.
 */
@Composable
fun AppCtaButtonListItem(
    text: String,
    enabled: Boolean = true,
    theme: AppCtaButtonTheme = AppCtaButtonTheme.default,
    leftIcon: Painter? = null,
    rightIcon: Painter? = null,
    textAlign: TextAlign = TextAlign.Center,
    buttonModifier: Modifier = Modifier
        .fillMaxWidth()
        .height(dimensionResource(id = R.dimen.full_width_action_button_background_height)),
    useTitleAutoSize: Boolean = true,
    onClick: (() -> Unit)? = null,
) =
    // Adds 8.dp of vertical padding around the button
    Box(modifier = Modifier.padding(vertical = 8.dp)) {
        AppCtaButton(
            text = text,
            enabled = enabled,
            theme = theme,
            leftIcon = leftIcon,
            rightIcon = rightIcon,
            textAlign = textAlign,
            modifier = buttonModifier,
            useTitleAutoSize = useTitleAutoSize,
            onClick = onClick
        )
    }

/**
 * The 28.dp height and 40.dp minimum width come before the caller's modifier in the chain, so they
 * also come before the enforced height that AppCtaButton appends. In Compose the earlier height
 * constraint wins, so these buttons stay 28.dp tall. titleFill = false lets the title wrap its
 * text instead of taking the remaining row width.
 */
@Composable
fun AppSmallButton(
    text: String,
    enabled: Boolean = true,
    theme: AppCtaButtonTheme = AppCtaButtonTheme.defaultSmall,
    contentHorizontalPadding: Dp = 16.dp,
    leftIcon: Painter? = null,
    leftIconColorFilter: ColorFilter? = null,
    rightIcon: Painter? = null,
    iconSize: Dp = 20.dp,
    textAlign: TextAlign = TextAlign.Center,
    useTitleAutoSize: Boolean = true,
    modifier: Modifier = Modifier.wrapContentWidth(),
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    onClick: (() -> Unit)? = null,
) =
    AppCtaButton(
        text = text,
        enabled = enabled,
        theme = theme,
        contentHorizontalPadding = contentHorizontalPadding,
        leftIcon = leftIcon,
        leftIconColorFilter = leftIconColorFilter,
        rightIcon = rightIcon,
        iconSize = iconSize,
        textAlign = textAlign,
        modifier = Modifier
            .defaultMinSize(minWidth = 40.dp)
            .height(28.dp)
            .then(modifier),
        titleFill = false,
        useTitleAutoSize = useTitleAutoSize,
        elevation = elevation,
        onClick = onClick
    )


/**
 * When enforcedHeight is null, the height comes only from modifier and content, and the Row uses
 * 4.dp of vertical padding instead of a fixed height.
 */
@Composable
fun AppCtaButton(
    text: String,
    enabled: Boolean = true,
    theme: AppCtaButtonTheme = AppCtaButtonTheme.default,
    contentHorizontalPadding: Dp = 16.dp,
    leftIcon: Painter? = null,
    leftIconColorFilter: ColorFilter? = null,
    rightIcon: Painter? = null,
    rightIconContentScale: ContentScale = ContentScale.Inside,
    iconSize: Dp = 36.dp,
    textAlign: TextAlign = TextAlign.Center,
    enforcedHeight: Dp? = dimensionResource(id = R.dimen.full_width_action_button_background_height),
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = 50.dp),
    titleFill: Boolean = true,
    useTitleAutoSize: Boolean = true,
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    onClick: (() -> Unit)? = null,
) {
    // The enforced height is appended after the caller's modifier. The same localModifier is used
    // on both the Button and the inner Box, so both get the same size constraints.
    val localModifier = enforcedHeight?.let { modifier.height(it) } ?: modifier

    // Remembered so the same interaction source survives recomposition and the ripple keeps its
    // pressed state between frames.
    val interactionSource = remember { MutableInteractionSource() }

    // Shows the themed ripple; the click itself is handled by the Button
    val buttonModifier = localModifier.then(
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(
                color = theme.rippleColor
                    ?: colorResource(id = R.color.accentColor)
            ),
            enabled = enabled,
            onClick = {}
        )
    )

    // One shape drives the Button's clip, the Box background and the border, so their corners line
    // up.
    val shape = theme.roundedCornerShape
    // The transparent background colour and empty PaddingValues leave the Button itself invisible,
    // so only the inner Box is drawn. When onClick is null, a click does nothing.
    Button(
        onClick = { onClick?.invoke() },
        modifier = buttonModifier,
        enabled = enabled,
        elevation = elevation,
        shape = shape,
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
        contentPadding = PaddingValues()
    ) {
        // When the active or inactive border is null, a zero-width transparent stroke is used
        // instead, because border() needs a BorderStroke. Horizontal padding is applied before
        // localModifier, so content is inset by contentHorizontalPadding within the button's
        // height.
        Box(
            modifier = Modifier
                .background(
                    if (enabled) theme.background else theme.backgroundInactive,
                    shape
                )
                .border(
                    if (enabled) theme.border ?: BorderStroke(0.dp, Color.Transparent)
                    else theme.borderInactive ?: BorderStroke(0.dp, Color.Transparent),
                    shape
                )
                .padding(horizontal = contentHorizontalPadding)
                .then(localModifier),
            contentAlignment = Alignment.Center,
        ) {
            // The Row is 10.dp shorter than the enforced height, leaving a 5.dp margin top and
            // bottom. For example, a 50.dp enforced height gives a 40.dp row.
            Row(
                modifier = enforcedHeight?.let { Modifier.height(enforcedHeight - 10.dp) }
                    ?: Modifier.padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The left icon is drawn at iconSize (36.dp by default, 20.dp for small buttons)
                // and tinted only when leftIconColorFilter is set.
                leftIcon?.let {
                    Image(
                        leftIcon, "leftIcon", Modifier.size(iconSize), contentScale = ContentScale.Inside,
                        colorFilter = leftIconColorFilter,
                    )

                    // The 10.dp gap is added only if something follows the icon. With empty text
                    // and no right icon, an icon-only button stays centred without a trailing gap.
                    if (text.isNotEmpty() || rightIcon != null) Spacer(modifier = Modifier.width(10.dp))
                }

                // With titleFill, weight(1f) makes the title take the width left over after the
                // icons, so textAlign works across that span. Otherwise the title is only as wide
                // as its text.
                if (useTitleAutoSize) {
                    AutoSizeText(
                        text = text,
                        modifier = if (titleFill) Modifier.weight(1f) else Modifier.wrapContentSize(),
                        color = if (enabled) theme.textColor else theme.textColorInactive,
                        fontSizes = theme.fontSizes,
                        fontWeight = theme.fontWeight,
                        fontFamily = theme.fontFamily,
                        textAlign = textAlign
                    )
                } else {
                    // Without auto-sizing, only the first entry of theme.fontSizes is used, so
                    // that list needs at least one size.
                    AppTextFontScaleProvider {
                        Text(
                            text = text,
                            modifier = if (titleFill) Modifier.weight(1f) else Modifier.wrapContentSize(),
                            color = if (enabled) theme.textColor else theme.textColorInactive,
                            fontSize = theme.fontSizes.first(),
                            fontWeight = theme.fontWeight,
                            fontFamily = theme.fontFamily,
                            textAlign = textAlign
                        )
                    }
                }

                // The right icon gets a gap only when text or a left icon comes before it. It gets
                // no color filter and uses rightIconContentScale instead of the fixed Inside used
                // for the left icon.
                rightIcon?.let {
                    if (text.isNotEmpty() || leftIcon != null) Spacer(modifier = Modifier.width(10.dp))

                    Image(
                        rightIcon, "rightIcon", Modifier.size(iconSize),
                        contentScale = rightIconContentScale
                    )
                }
            }
        }
    }
}

/**
 * Previews each theme, the disabled state and the small variants against a white column. No
 * onClick is set, so these buttons do nothing when pressed.
 */
@Preview
@Composable
fun AppCtaButtonPreviews() {

    Column(modifier = Modifier
        .background(Color.White)
        .padding(10.dp)) {

        // With enforcedHeight null and auto-size off, the long title wraps at the first font size.
        // The button then grows past its 50.dp minimum height, and the row pads its content by
        // 4.dp vertically.
        AppCtaButton(
            text = "Button text large text and very much large and large",
            leftIcon = painterResource(R.drawable.logo_9695_white_background),

            enforcedHeight = null,
            useTitleAutoSize = false
        )
        Spacer(modifier = Modifier.height(10.dp))

        AppCtaButton(text = "Gray Button", theme = AppCtaButtonTheme.gray)

        Spacer(modifier = Modifier.height(10.dp))

        AppCtaButton(text = "Light Gray Button", theme = AppCtaButtonTheme.lightGray)

        Spacer(modifier = Modifier.height(10.dp))

        AppCtaButton(text = "Blue border and text", theme = AppCtaButtonTheme.whiteBlueTextAndBorder)

        Spacer(modifier = Modifier.height(10.dp))

        AppCtaButton(text = "Danger", theme = AppCtaButtonTheme.danger)

        Spacer(modifier = Modifier.height(10.dp))

        AppCtaButton(text = "Green", theme = AppCtaButtonTheme.green)

        Spacer(modifier = Modifier.height(10.dp))

        // Shows the inactive background, border and text colors of the default theme.
        AppCtaButton(text = "Disabled button", enabled = false)

        Spacer(modifier = Modifier.height(10.dp))

        Row(verticalAlignment = Alignment.Top) {
            AppSmallButton(text = "Small Button text")

            Spacer(modifier = Modifier.width(4.dp))

            AppSmallButton(text = "Small Button text", theme = AppCtaButtonTheme.greenSmall)
        }

        Spacer(modifier = Modifier.height(10.dp))

        Row(verticalAlignment = Alignment.Top) {
            // Shows a left icon at the small 20.dp icon size, followed by a 10.dp gap because text
            // is present.
            AppSmallButton(
                text = "Small Button text", theme = AppCtaButtonTheme.dangerSmall,
                leftIcon = painterResource(R.drawable.logo_9695_white_background)
            )

            Spacer(modifier = Modifier.width(4.dp))

            // elevation = null, passed on to the Button, shows the flat look alongside the
            // no-border theme.
            AppSmallButton(
                text = "Small Button text", theme = AppCtaButtonTheme.dangerSmallNoBorder,
                elevation = null,
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        Row (verticalAlignment = Alignment.Top) {
            // A very short title, showing that the small button keeps its 40.dp minimum width.
            AppSmallButton(text = "A ")

            Spacer(modifier = Modifier.width(4.dp))

            // Empty text with only a left icon, so no spacer is added and the icon sits alone in
            // the button.
            AppSmallButton(
                text = "", leftIcon = painterResource(id = R.drawable.ic_add_white_24dp),
            )
        }
    }

}
