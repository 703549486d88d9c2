/*
 * Shows a back arrow, or a close icon when isXButton is true, tinted with the matching colour from
 * the configured theme. The same flag picks both the drawable and the tint, so the icon and its
 * colour always come from the same branch. The 56 by 24 dp image takes taps through
 * noRippleClickable.
 */
package app.pago.buffer.base.compose.root

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui_compose.getColorCompose
import app.pago.ui_compose.modifiers.noRippleClickable

import com.google.android.material.R

/**
 * Back Button icon
 */

@Composable
fun BackButton(
    isXButton: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    val resId = if (isXButton) {
        R.drawable.ic_m3_chip_close
    } else {
        R.drawable.abc_ic_ab_back_material
    }
    val color = if (isXButton) {
        PagoUiConfigurator.configValue.theme.xBtnColor.getColorCompose()
    } else {
        PagoUiConfigurator.configValue.theme.backButtonColor.getColorCompose()
    }

    Image(
        painter = painterResource(resId),
        contentDescription = null,
        modifier = modifier
            .width(56.dp)
            .height(24.dp)
            .noRippleClickable {
                // With the safe call, a null onClick makes a tap do nothing.
                onClick?.invoke()
            },
        colorFilter = ColorFilter.tint(color)
    )
}
