/*
 * Defines call-to-action button styles as theme objects that hold active and inactive background
 * brushes, text colors and borders, plus ripple color, corner shape and font settings. The private
 * constructor means every instance is built inside the companion, either directly or by copying an
 * existing preset and reassigning its var fields in apply. Presets form chains, so each small
 * variant inherits whatever its base sets, including a null rippleColor.
 */
package com.talnetix.amparcat.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Inactive background, inactive text color and ripple color are val, so derived presets keep the
 * values of the theme they were copied from.
 */
class AppCtaButtonTheme private constructor(
    var background: Brush,
    var textColor: Color,
    var border: BorderStroke?,
    val backgroundInactive: Brush,
    val textColorInactive: Color,
    var borderInactive: BorderStroke?,
    val rippleColor: Color? = null,
    var roundedCornerShape: RoundedCornerShape = RoundedCornerShape(6.dp),
    var fontSizes: List<TextUnit> = listOf(
        22.sp, 18.sp, 15.sp, 14.sp, 12.sp, 9.sp, 8.sp, 6.sp
    ),
    var fontFamily: FontFamily = SFCompactFontFamily,
    var fontWeight: FontWeight = FontWeight.Bold
) {
    // Font family and weight fall back to their defaults on copy
    fun copy() = AppCtaButtonTheme(background, textColor, border, backgroundInactive, textColorInactive, borderInactive, rippleColor, roundedCornerShape, fontSizes)

    /**
     * Properties initialize in declaration order, so each base preset and private color must stay
     * above the presets that read it. Presets are shared instances, so assign fields only on a
     * fresh copy().
     */
    companion object {
        // default leaves rippleColor null, and every copy made from it inherits that null.
        val default = AppCtaButtonTheme(background = AppCtaButtonBrush.BlueGradient, textColor = Color.White, border = null, backgroundInactive = AppCtaButtonBrush.Transparent, textColorInactive = Color.Gray, borderInactive = BorderStroke(1.dp, Color.Gray))
        val green = default.copy().apply { background = AppCtaButtonBrush.GreenGradient }

        private val GrayText = Color(0xFF888888)
        private val LightGrayText = Color(0xFFDBDBDB)
        private val DarkGrayText = Color(0xFF2A2A2A)

        // Replaces the text color and adds a 1dp border in the same dark gray; the inactive fields
        // stay as in default.
        val gray = default.copy().apply {
            background = AppCtaButtonBrush.GrayGradient; textColor = DarkGrayText; border =
            BorderStroke(1.dp, DarkGrayText)
        }
        val lightGray = default.copy().apply {
            background = AppCtaButtonBrush.LighterGrayGradient; textColor = GrayText; border =
            BorderStroke(1.dp, GrayText)
        }
        val violet = default.copy().apply { background = AppCtaButtonBrush.VioletGradient }
        val red = default.copy().apply { background = AppCtaButtonBrush.Red }
        val danger = AppCtaButtonTheme(
            background = AppCtaButtonBrush.White,
            textColor = Color.Red,
            border = BorderStroke(1.dp, Color.Red),
            backgroundInactive = AppCtaButtonBrush.Transparent,
            textColorInactive = Color.Gray,
            borderInactive = BorderStroke(1.dp, Color.Gray),
            rippleColor = Color.Red
        )
        // Zero-width transparent borders keep a BorderStroke present while drawing no outline,
        // unlike default's null border.
        val transparent = AppCtaButtonTheme(
            background = AppCtaButtonBrush.Transparent,
            textColor = Color.Gray,
            border = BorderStroke(0.dp, Color.Transparent),
            backgroundInactive = AppCtaButtonBrush.Transparent,
            textColorInactive = Color.Gray,
            borderInactive = BorderStroke(0.dp, Color.Transparent),
            rippleColor = Color.Blue
        )

        private val BlueText = Color(0xFF0B8EF3)
        val whiteBlueText = AppCtaButtonTheme(
            background = AppCtaButtonBrush.White,
            textColor = BlueText,
            border = BorderStroke(0.dp, Color.White),
            backgroundInactive = AppCtaButtonBrush.White,
            textColorInactive = Color.Gray,
            borderInactive = BorderStroke(0.dp, Color.White),
            rippleColor = Color.White
        )
        // Only the borders change: 1dp blue when active, zero-width gray when inactive. The white
        // ripple carries over from whiteBlueText.
        val whiteBlueTextAndBorder = whiteBlueText.copy().apply {
            border = BorderStroke(1.dp, BlueText)
            borderInactive = BorderStroke(0.dp, Color.Gray)
        }

        // Small variants use 16dp corners and a six-entry size list that starts at 14.sp instead
        // of 22.sp.
        val defaultSmall = default.copy().apply {
            roundedCornerShape = RoundedCornerShape(16.dp); fontSizes =
            listOf(14.sp, 12.sp, 9.sp, 8.sp, 6.sp, 4.sp)
        }
        // Built from danger, so it keeps the red text, red border and red ripple while taking the
        // small shape and sizes.
        val dangerSmall = danger.copy().apply {
            roundedCornerShape = RoundedCornerShape(16.dp); fontSizes =
            listOf(14.sp, 12.sp, 9.sp, 8.sp, 6.sp, 4.sp)
        }

        // backgroundInactive was already Transparent from danger, so only the active background
        // and both borders change here.
        val dangerSmallNoBorder = dangerSmall.copy().apply {
            background = AppCtaButtonBrush.Transparent
            border = BorderStroke(0.dp, Color.Transparent)
            borderInactive = BorderStroke(0.dp, Color.Transparent)
        }

        // Only the bottom corners are rounded; the top ones take RoundedCornerShape's zero
        // default.
        val defaultSmallBottomRounded = defaultSmall.copy().apply { roundedCornerShape = RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp) }

        // The color variants below change only the active background and inherit the small shape,
        // sizes and null ripple color from defaultSmall.
        val greenSmall = defaultSmall.copy().apply {
            background = AppCtaButtonBrush.GreenGradient
        }
        val redSmall = defaultSmall.copy().apply {
            background = AppCtaButtonBrush.Red
        }
        val violetSmall = defaultSmall.copy().apply {
            background = AppCtaButtonBrush.VioletGradient
        }
        val orangeSmall = defaultSmall.copy().apply {
            background = AppCtaButtonBrush.OrangeGradient
        }
    }
}
