/*
 * Renders the editor for one lottery variant's number selection. buildVariantEditGridItems turns a
 * LotoVariantData into grid items through buildLotoOptionGridItems and can add a save action that
 * runs the variant rule's check first. LotoVariantEditView keeps the chosen option ids in
 * remembered Compose state and passes each grid tap through rule.handleSelection. It rebuilds
 * LotoVariantData from those ids on every recomposition and gates its own save button on the same
 * rule.isValid check, showing the rule's error in a Toast when the selection is invalid.
 */
package com.talnetix.amparcat.ui.loto.ticket

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppListDivider
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.AppTextFontScaleProvider
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.gameType.LotoGameVariantRule
import com.talnetix.amparcat.ui.loto.gameType.buildPick6of49Variant

/**
 * Editing is turned off by passing disabled = !editEnabled to the grid, which also removes the
 * save action.
 */
fun LazyGridScope.buildVariantEditGridItems(
    context: Context,
    itemSize: Dp,
    variantData: LotoVariantData,
    variantIndex: Int = 0,
    includeTypeName: Boolean = true,
    editEnabled: Boolean = true,
    onSave: ((variantIndex: Int, selectedOptionIds: List<String>) -> Unit)? = null,
    onClick: ((option: LotoGameType.Option?, isOnGrid: Boolean) -> Unit)? = null,
) {
    buildLotoOptionGridItems(
        context = context,
        scope = this,
        itemSize = itemSize,
        title = variantData.variant.buildName(context),
        variantData = variantData,
        sectionInfos = LotoSectionInfo.buildFull(context, variantData),
        disabled = !editEnabled,
        includeTypeName = includeTypeName,
        cta = takeIf { editEnabled }?.let {
            // The action exists only when editEnabled is true and onSave is non-null. takeIf on
            // the grid scope returns null otherwise, so no action is passed.
            onSave?.let {
                LotoOptionsViewCta(
                    R.string.save_changes,
                    callback = {
                        val validation = variantData.variant.rule.isValid(context, variantData)
                        if (validation is LotoGameVariantRule.Validation.Valid) {
                            // Sends the selection held by the variantData given to this call, so
                            // callers must rebuild the items after each selection change for the
                            // saved ids to be current.
                            onSave(variantIndex, variantData.selection)
                        } else if (validation is LotoGameVariantRule.Validation.Invalid) {
                            // A validation result that is neither Valid nor Invalid leads to no
                            // action and no message.
                            Toast.makeText(context, validation.getError(context), Toast.LENGTH_LONG).show()
                        }
                    }
                )
            }
        },
        onClick = onClick,
    )
}

@Composable
fun LotoVariantEditView(
    variantData: LotoVariantData,
    variantIndex: Int = 0,
    onSave: ((variantIndex: Int, selectedOptionIds: List<String>) -> Unit)? = null
) {
    // remember has no keys, so the list is seeded from the first variantData only, and later
    // selections passed in do not reset it. Because it is a snapshot list, changes to it trigger
    // recomposition.
    val selectedOptionIds = remember {
        variantData.selection.toMutableStateList()
    }
    val variant = variantData.variant
    // Rebuilt on each recomposition from the current ids, so the type name and the save button
    // below always see the latest selection.
    val data = LotoVariantData.build(variantData, selectedOptionIds)
    val context = LocalContext.current
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the grid the height left over after the divider and the bottom column,
        // which keeps the save button on screen.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            // onSave is not passed here, so the grid shows no save action of its own, and the
            // button below is the only way to save.
            LotoGridView { itemSize ->
                buildVariantEditGridItems(
                   context = context,
                    itemSize = itemSize,
                    variantData = LotoVariantData.build(variantData, selectedOptionIds),
                    variantIndex = variantIndex,
                    includeTypeName = false,
                    onClick = { option, _ ->
                        Log.d("VariantEditView", "onPress $option")
                        if (option != null) {
                            // The rule computes the whole new selection from the current ids and
                            // the tapped id. Taps that report a null option leave the selection
                            // unchanged.
                            val newValue = variant.rule.handleSelection(
                                selectedOptionIds,
                                option.id
                            )
                            // The new ids are written into the same remembered list instance,
                            // replacing its contents, so its state stays attached to the screen.
                            selectedOptionIds.apply {
                                clear()
                                addAll(newValue)
                            }
                        }
                    }
                )
            }
        }
        AppListDivider()
        Column(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.form_h_padding)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When the rule returns null, no type name text is shown.
            variant.rule.getTypeName(context, data, false)?.let {
                AppTextFontScaleProvider {
                    AppText(
                        text = it,
                        modifier = Modifier.padding(bottom = 10.dp),
                        textAlign = TextAlign.Center
                    )
                }
            }
            AppCtaButton(
                text = stringResource(R.string.save_changes),
                theme = AppCtaButtonTheme.green,
                onClick = {
                    val validation = variant.rule.isValid(context, data)
                    if (validation is LotoGameVariantRule.Validation.Valid) {
                        // With a null onSave, pressing the button on a valid selection does
                        // nothing.
                        onSave?.invoke(variantIndex, data.selection)
                    } else if (validation is LotoGameVariantRule.Validation.Invalid) {
                        Toast.makeText(context, validation.getError(context), Toast.LENGTH_LONG).show()
                    }
                }
            )
        }
    }
}

@Preview(backgroundColor = 0xFFD1D2D4)
@Composable
fun LotoVariantEditPreview() {
    Box(modifier = Modifier
        .padding(16.dp)
        .background(colorResource(R.color.white)),
        contentAlignment = Alignment.TopStart
    ) {
        // Starts the preview with five preselected ids, "7", "13", "21", "34" and "45", with null
        // as the second argument.
        LotoVariantEditView(LotoVariantData(buildPick6of49Variant("variant_a", R.string.variant_a), null, listOf(7, 13, 21, 34, 45).map { it.toString() }))
    }
}
