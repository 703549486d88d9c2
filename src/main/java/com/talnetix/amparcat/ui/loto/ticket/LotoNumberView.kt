/*
 * Builds the number-picking UI for a lotto ticket from a LotoVariantData. Two helpers turn the
 * variant's options into LotoOptionInfo lists: one with every option and its selected and enabled
 * state, and one fixed-length preview of the picked options. LotoOptionView draws one option as a
 * square outlined button. buildLotoOptionGridItems lays sections of those buttons into a lazy
 * grid, with full-width title, type-name and call-to-action rows. LotoOptionsView feeds that
 * builder to LotoGridView. No selection state is kept here: a button reports its option and the
 * requested new selected state to the caller's onClick, so the display only changes when new data
 * is passed in.
 */
package com.talnetix.amparcat.ui.loto.ticket

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppTextFontScaleProvider
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.gameType.buildLotoOption
import com.talnetix.amparcat.ui.loto.gameType.buildPick6of49Variant

/**
 * Maps every option in variant order to an info whose isSelected comes from the id being in the
 * selection and whose isEnabled comes from the variant rule.
 */
fun buildFullLotoOptions(variantData: LotoVariantData): List<LotoOptionInfo> =
    variantData.variant.options.map { option ->
        LotoOptionInfo(
            option,
            variantData.selection.contains(option.id),
            variantData.variant.rule.isEnabled(variantData, option.id),
        )
    }

/**
 * Gives exactly getNumPreview slots, where slot i holds the option for the i-th selected id. A
 * slot is null when fewer ids are selected or when an id matches no option. For example, a preview
 * of 6 with selection 7,13,21,34,45 gives five infos and then one null. A count of zero or less
 * gives an empty list.
 */
fun buildSelectedLotoNumbers(variantData: LotoVariantData): List<LotoOptionInfo?> {
    val selectedIds = variantData.selection
    val allOptions = variantData.variant.options
    return (0 until variantData.variant.rule.getNumPreview(variantData)).map { index ->
        selectedIds.getOrNull(index)?.let { selectedId ->
            allOptions.firstOrNull { option -> option.id == selectedId }?.let {
                // Preview entries are marked selected and enabled without consulting the rule.
                LotoOptionInfo(it, isSelected = true, isEnabled = true)
            }
        }
    }
}

@Composable
fun LotoOptionView(
    option: LotoGameType.Option? = null,
    secureSelection: Boolean = false,
    isSelected: Boolean = false,
    disabled: Boolean = false,
    size: Dp = 50.dp,
    fontSize: TextUnit = 20.sp,
    onClick: ((LotoGameType.Option?, Boolean) -> Unit)? = null
) {
    // Accent and border colors depend on the option category encoded in its id
    val gradientColor: Color
    val gradientDark: Color
    // Branch order decides the colors: disabled overrides every id match, and an id containing
    // both "reduced" and "joker" gets the blue pair. The third match needs the space after the x.
    when {
        disabled -> {
            gradientColor = colorResource(R.color.gray_text)
            gradientDark = colorResource(R.color.gray)
        }
        option?.id?.contains("reduced") == true -> {
            gradientColor = colorResource(R.color.blue_start_color_gradient)
            gradientDark = colorResource(R.color.blue_end_color_gradient)
        }
        option?.id?.contains("joker") == true -> {
            gradientColor = colorResource(R.color.violet_start_color_gradient)
            gradientDark = colorResource(R.color.violet)
        }
        option?.id?.contains("x ") == true -> {
            gradientColor = colorResource(R.color.orange_end_color_gradient)
            gradientDark = colorResource(R.color.orange_start_color_gradient)
        }
        else -> {
            gradientColor = colorResource(R.color.green_text)
            gradientDark = colorResource(R.color.dark_green_text)
        }
    }

    // An unselected button is white, with accent text and border; a selected one is filled with
    // the accent and uses white content.
    val backgroundColor = if (isSelected) gradientColor else Color.White

    // The click handler is keyed on isSelected as well as onClick and option. Without that key, a
    // remembered lambda would keep sending the toggled value from before the last selection
    // change.
    val onClickState: () -> Unit = remember(onClick, option, isSelected) {
        {
            onClick?.invoke(option, !isSelected)
        }
    }

    // disabledBackgroundColor repeats backgroundColor, so a disabled button keeps the gray fill
    // chosen above instead of the button's default disabled color.
    OutlinedButton(
        onClick = onClickState,
        modifier = Modifier.width(size).height(size),
        enabled = !disabled,
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(2.dp, gradientDark),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            disabledBackgroundColor = backgroundColor,
        ),
        contentPadding = PaddingValues(0.dp),
    ) {
        // The dice icon replaces the label only when the option has a name; a null option falls
        // through to blank text.
        if (option?.name != null && secureSelection) {
            Image(
                painter = painterResource(R.drawable.ic_random_dice),
                contentDescription = null,
                modifier = Modifier.width(40.dp).height(40.dp),
                colorFilter = ColorFilter.tint(if (isSelected) Color.White else gradientColor)
            )
        } else AppTextFontScaleProvider {
            Text(
                text = option?.name.orEmpty(),
                color = if (isSelected) Color.White else gradientColor,
                fontSize = fontSize,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun LotoNumberViewPreview() {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // Shows four states in one row: disabled, selected, empty (no option), and secure-selected
        // (dice).
        LotoOptionView(option = buildLotoOption(3), disabled = true)
        Spacer(Modifier.width(10.dp))
        LotoOptionView(option = buildLotoOption(40), isSelected = true)
        Spacer(Modifier.width(10.dp))
        LotoOptionView()
        Spacer(Modifier.width(10.dp))
        LotoOptionView(option = buildLotoOption(4), secureSelection = true, isSelected = true)
    }
}

/**
 * Not composable itself: it runs inside a lazy grid content block and appends items in a fixed
 * order. That order is the optional title, then each section's heading or spacer followed by its
 * options, then the optional type name, the optional CTA and a closing spacer.
 */
fun buildLotoOptionGridItems(
    context: Context,
    scope: LazyGridScope,
    itemSize: Dp,
    title: String? = null,
    variantData: LotoVariantData,
    sectionInfos: List<LotoSectionInfo>,
    secureSelection: Boolean = false,
    disabled: Boolean = false,
    itemSpacing: Dp = 5.dp,
    includeTypeName: Boolean = true,
    cta: LotoOptionsViewCta? = null,
    onClick: ((LotoGameType.Option?, Boolean) -> Unit)? = null,
) = with(scope) {
    val variant = variantData.variant

    title?.let {
        // maxLineSpan makes heading rows occupy a whole grid row instead of one option cell.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Box(modifier = Modifier.padding(10.dp), contentAlignment = Alignment.Center) {
                AppTextFontScaleProvider { Text(text = title) }
            }
        }
    }

    sectionInfos.forEach { sectionInfo ->
        sectionInfo.title?.let { sectionTitle ->
            item(span = { GridItemSpan(maxLineSpan) }) {
                Box(
                    modifier = Modifier.padding(start = 4.dp, top = 10.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    AppTextFontScaleProvider {
                        Text(text = sectionTitle)
                    }
                }
            }
        } ?: item(span = { GridItemSpan(maxLineSpan) }) {
            Spacer(Modifier.height(10.dp))
        }

        items(sectionInfo.options) { info ->
            Box(Modifier.padding(itemSpacing / 2), contentAlignment = Alignment.TopStart) {
                LotoOptionView(
                    option = info?.option,
                    secureSelection = secureSelection,
                    isSelected = info?.isSelected ?: false,
                    disabled = disabled || !variant.rule.isEnabled(variantData, info?.option?.id ?: ""),
                    size = itemSize,
                    onClick = onClick
                )
            }
        }
    }

    if (includeTypeName) {
        // A type-name row appears only when the rule returns a non-null name for this data.
        variant.rule.getTypeName(context, variantData, false)?.let { typeName ->
            item(span = { GridItemSpan(maxLineSpan) }) {
                Box(
                    Modifier.padding(top = 10.dp).padding(horizontal = 4.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    AppTextFontScaleProvider {
                        Text(text = typeName)
                    }
                }
            }
        }
    }

    cta?.let { cta ->
        item(span = { GridItemSpan(maxLineSpan) }) {
            Box(Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
                AppCtaButton(
                    text = stringResource(id = cta.titleResId),
                    theme = AppCtaButtonTheme.green,
                    onClick = remember(cta) { { cta.callback() } },
                )
            }
        }
    }

    // A trailing spacer is always appended, even when no sections are given.
    item(span = { GridItemSpan(maxLineSpan) }) {
        Spacer(Modifier.height(10.dp))
    }
}

@Composable
fun LotoOptionsView(
    title: String? = null,
    variantData: LotoVariantData,
    sectionInfos: List<LotoSectionInfo>,
    optionsPerRow: Int = 6,
    enabled: Boolean = true,
    itemSpacing: Dp = 5.dp,
    cta: LotoOptionsViewCta? = null,
    onClick: ((LotoGameType.Option?, Boolean) -> Unit)? = null,
) {
    val context = LocalContext.current
    // LotoGridView hands this lambda an itemSize, and the lambda runs with the grid scope as
    // receiver, hence scope = this. secureSelection and includeTypeName keep their defaults of
    // false and true.
    LotoGridView(optionsPerRow, itemSpacing) { itemSize ->
        buildLotoOptionGridItems(
            context = context,
            scope = this,
            itemSize = itemSize,
            title = title,
            variantData = variantData,
            sectionInfos = sectionInfos,
            disabled = !enabled,
            itemSpacing = itemSpacing,
            cta = cta,
            onClick = onClick,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun LotoNumbersViewPreview() {
    // A sample variant with five picked numbers, passed as string ids to match option ids.
    val selectedVariantA = buildPick6of49Variant("variant_a", R.string.variant_a).run {
        LotoVariantData(
            this,
            null,
            listOf(7, 13, 21, 34, 45).map { it.toString() },
        )
    }
    LotoOptionsView(
        variantData = selectedVariantA,
        sectionInfos = LotoSectionInfo.build(
            buildFullLotoOptions(selectedVariantA),
        ),
        optionsPerRow = 6,
    )
}
