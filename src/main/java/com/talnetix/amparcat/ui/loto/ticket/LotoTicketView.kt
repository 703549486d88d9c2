/*
 * Builds the lazy-grid content of a lottery ticket. For each variant it adds a title, the
 * variant's number sections, and delete, quick pick, add/edit and random-generation buttons; which
 * buttons appear depends on the variant's selection and its random-generation state.
 * LotoTicketView shows this list while the view model has no selected variant, and otherwise shows
 * the editor for that variant. Saving in the editor calls saveVariant and then clears
 * selectedVariantIndex, which brings the list back. Every callback receives the variant's position
 * in the list, and random state is matched to variants by that same position.
 */
package com.talnetix.amparcat.ui.loto.ticket

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppCheckboxColors
import com.talnetix.amparcat.ui.compose.AppCheckboxWithText
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppSmallButton
import com.talnetix.amparcat.ui.compose.AppTextFontScaleProvider
import com.talnetix.amparcat.ui.loto.gameType.LotoGameType
import com.talnetix.amparcat.ui.loto.ticket.drawing.LotoDrawingViewModel
import android.app.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.ui.compose.AppTitle
import com.talnetix.amparcat.ui.loto.ticket.drawing.LotoDrawingView

/**
 * Adds one variant's rows to the grid: a title, its number sections, an optional row of edit
 * buttons and a row for the random-generation buttons, then an empty full-width item. The button
 * flags are computed first, because the title and the section builder also depend on the same
 * random state.
 */
private fun buildVariantGridItems(
    context: Context,
    scope: LazyGridScope,
    itemSize: Dp,
    info: LotoVariantData,
    index: Int,
    ticketIsEmpty: Boolean,
    editEnabled: Boolean = true,
    onDelete: ((index: Int) -> Unit)? = null,
    onQuickPick: ((index: Int) -> Unit)? = null,
    onAdd: ((index: Int) -> Unit)? = null,
    random: RandomVariant? = null,
    onRandom: ((index: Int) -> Unit)? = null
) {
    val fullName = StringBuilder(info.variant.buildName(context))

    // When random generation is on for this ticket, the let yields a non-null false, so delete is
    // hidden whatever the selection holds. Otherwise delete appears only once the variant has
    // numbers.
    val showDelete = random?.takeIf { it.ticketGenerateRandom == true }?.let { false } ?: info.selection.isNotEmpty()
    // Activation is offered only for a variant that is not noroc, when random data is present and
    // enabled, and generation is not already on.
    val showActivateGenerateRandom = !info.variant.isNoroc &&
            random != null &&
            random.enabled == true &&
            random.ticketGenerateRandom != true
    // Uses the same gate as activation, but shows the button exactly when generation is already
    // on, so at most one of the two random buttons appears.
    val showDeactivateGenerateRandom = if (info.variant.isNoroc || random == null || random.enabled != true) {
        false
    } else {
        random.ticketGenerateRandom
    }
    // The random clause here also needs a non-empty selection, which the middle test already
    // excludes, so quick pick shows only for a variant that is not noroc and has no numbers.
    val showQuickPick = !(info.variant.isNoroc || info.selection.isNotEmpty() || random?.let {
        it.ticketGenerateRandom && info.selection.isNotEmpty()
    } ?: false)

    // Add/Edit is hidden only when generation is on and numbers already exist. Noroc variants and
    // variants without random data always get it; for example, generation on with an empty
    // selection still shows Add.
    val showAdd = info.variant.isNoroc || random == null || random.ticketGenerateRandom != true || info.selection.isEmpty()

    // The rule may return null, and then the title stays as the plain variant name.
    if (info.selection.isNotEmpty()) {
        val typeName = info.variant.rule.getTypeName(context, info, random?.ticketGenerateRandom ?: false)
        if (typeName != null) {
            // The separator is added only after a non-empty name, so "Name" plus type "T" gives
            // "Name: T", while an empty name gives just "T".
            if (fullName.isNotEmpty()) fullName.append(": ")
            fullName.append(typeName)
        }
    }

    scope.item(
        span = { fullLineSpan }
    ) {
        AppTextFontScaleProvider {
            VariantTitle(fullName)
        }
    }

    // With previewAll, buildFull builds the sections from the whole variant data; otherwise they
    // are built only from the selected numbers. Numbers are shown as disabled while random
    // generation is on, except for noroc variants.
    buildLotoOptionGridItems(
        context,
        scope,
        itemSize,
        variantData = info,
        sectionInfos = if (info.variant.previewAll) {
            LotoSectionInfo.buildFull(context, info)
        } else {
            LotoSectionInfo.build(
                buildSelectedLotoNumbers(info)
            )
        },
        disabled = !info.variant.isNoroc && random?.ticketGenerateRandom == true
    )

    // A read-only ticket gets no buttons at all, only the title and numbers.
    if (editEnabled) {
        if (showDelete || showQuickPick || showAdd) {
            // Each visible button has weight 1f, so the visible buttons split the row width
            // equally.
            scope.item(span = { fullLineSpan }) {
                // Delete / Quick pick / edit | add buttons
                Row(
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 0.dp)
                        .padding(bottom = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    if (showDelete) {
                        AppSmallButton(
                            text = stringResource(id = R.string.delete),
                            theme = AppCtaButtonTheme.dangerSmall,
                            modifier = Modifier
                                .weight(1f),
                            onClick = { onDelete?.invoke(index) }
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                    }

                    if (showQuickPick) {
                        AppSmallButton(
                            text = stringResource(id = R.string.quick_pick),
                            theme = AppCtaButtonTheme.violetSmall,
                            modifier = Modifier
                                .weight(1f),
                            onClick = { onQuickPick?.invoke(index) }
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                    }

                    // The same button reads Add for an empty variant and Edit once numbers exist,
                    // and both labels call onAdd.
                    if (showAdd) {
                        AppSmallButton(
                            text = stringResource(
                                id = if (info.selection.isEmpty())
                                    R.string.add
                                else
                                    R.string.edit
                            ),
                            theme = AppCtaButtonTheme.greenSmall,
                            modifier = Modifier
                                .weight(1f),
                            onClick = { onAdd?.invoke(index) }
                        )
                    }
                }
            }
        }

        // This item is added whenever editing is enabled, even when neither random button is
        // visible, in which case it is empty.
        scope.item(
            span = { fullLineSpan }
        ) {
            if (showActivateGenerateRandom) {
                Box(
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    AppSmallButton(
                        text = stringResource(id = R.string.generate_random_numbers_for_ticket),
                        theme = AppCtaButtonTheme.orangeSmall,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp),
                        onClick = { onRandom?.invoke(index) }
                    )
                }
            }

            if (showDeactivateGenerateRandom) {
                Box(
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Switching generation off goes through onDelete with this index, the same
                    // callback the delete button uses.
                    AppSmallButton(
                        text = stringResource(id = R.string.deactivate_random_numbers_generation),
                        theme = AppCtaButtonTheme.dangerSmall,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { onDelete?.invoke(index) }
                    )
                }
            }
        }
    }

    // An empty full-width item ends each variant's group.
    scope.item(span = { fullLineSpan }) {
    }
}

/**
 * Adds the rows of every variant in list order, passing each variant's position as the index that
 * its callbacks later receive.
 */
fun buildVariantsGridItems(
    context: Context,
    scope: LazyGridScope,
    itemSize: Dp,
    infos: List<LotoVariantData>,
    editEnabled: Boolean = true,
    onDelete: ((Int) -> Unit)? = null,
    onQuickPick: ((Int) -> Unit)? = null,
    onAdd: ((Int) -> Unit)? = null,
    randomVariants: RandomVariantsModel? = null
) {
    // True when no variant has a selection
    val allEmpty = infos.all { it.selection.isEmpty() }
    // getOrNull means that variants beyond the end of the random list get null random data, which
    // hides both random buttons and leaves the plain selection rules in force.
    infos.forEachIndexed { index, item ->
        buildVariantGridItems(
            context,
            scope,
            itemSize,
            info = item,
            index,
            ticketIsEmpty = allEmpty,
            editEnabled = editEnabled,
            onDelete = onDelete,
            onQuickPick = onQuickPick,
            onAdd = onAdd,
            random = randomVariants?.variants?.getOrNull(index),
            onRandom = randomVariants?.onRandom
        )
    }
}

/**
 * Lays out the whole ticket in a LotoGridView: the variants come first, then the drawing view, the
 * special-draws toggle, the monitoring toggle with its info button, and the call-to-action button,
 * each added only when its argument is non-null.
 */
@Composable
fun LotoTicketVariantsView(
    infos: List<LotoVariantData>,
    editEnabled: Boolean = true,
    onDelete: ((Int) -> Unit)? = null,
    onQuickPick: ((Int) -> Unit)? = null,
    onAdd: ((Int) -> Unit)? = null,
    randomVariants: RandomVariantsModel? = null,
    drawingViewModel: LotoDrawingViewModel? = null,
    toggleActive: ToggleInfo? = null,
    toggleRandomNumbers: ToggleInfo? = null,
    toggleSpecialDraws: ToggleInfo? = null,
    ctaTitle: String? = null,
    ctaEnabled: Boolean = true,
    onCtaPress: (() -> Unit)? = null
) {
    // The context is read here, in composable scope, because the grid builders are plain functions
    // that need it for names and section data.
    val context = LocalContext.current
    LotoGridView{ itemSize ->
        buildVariantsGridItems(
            context,
            this,
            itemSize,
            infos,
            editEnabled = editEnabled,
            onDelete = onDelete,
            onQuickPick = onQuickPick,
            onAdd = onAdd,
            randomVariants = randomVariants
        )
        if(drawingViewModel != null) {
            item(span = { fullLineSpan }) {
                LotoDrawingView(drawingViewModel)
            }
        }
        toggleSpecialDraws?.let {
            item(span = { fullLineSpan }) {
                Box(
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The checkbox state and its change handler come entirely from the passed
                    // ToggleInfo.
                    ToggleView(it, stringResource(id = R.string.henry_ticket))
                }
            }
        }

        toggleActive?.let {
            item(span = { fullLineSpan }) {
                Box(
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    ToggleView(it, stringResource(id = R.string.yes_i_d_like_to_monitor_this_ticket))
                    // The info dialog's title and message are read as string resources here, while
                    // composing, and the click only shows the dialog.
                    InfoPopupView(
                        context = context,
                        title = stringResource(R.string.ticket_monitor_info_title),
                        message = stringResource(R.string.ticket_monitor_info_message),
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 1.dp)
                    ) { clicked ->
                        InfoButtonView(onClick = clicked)
                    }
                }
            }
        }
        // The button appears only when a title is given; ctaEnabled and onCtaPress are used only
        // in that case.
        ctaTitle?.let {
            item(span = { fullLineSpan }) {
                AppCtaButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 15.dp),
                    text = it,
                    enabled = ctaEnabled,
                    onClick = onCtaPress
                )
            }
        }
    }
}

/**
 * A checkbox with a label that keeps no state of its own: it shows info.checked and reports
 * changes through info.onChange, so the caller must update checked for the box to change.
 */
@Composable
private fun ToggleView(info: ToggleInfo, text: String) {
    Box(
        modifier = Modifier.padding(start = 10.dp, end = 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        AppCheckboxWithText(
            text = text,
            checked = info.checked,
            onCheckedChange = info.onChange,
            checkboxColors = AppCheckboxColors.lottoColors()
        )
    }
}


/**
 * Chooses between two screens: the variant list while no variant is selected, and the editor for
 * the selected variant otherwise. The list's callbacks go straight to the view model's
 * clearVariant, onQuickPick and selectVariant, so pressing Add or Edit is what switches this view
 * to the editor on the next composition.
 */
@Composable
fun LotoTicketView(
    viewModel: LotoTicketViewModel,
    randomVariants: RandomVariantsModel? = null,
    drawingViewModel: LotoDrawingViewModel? = null,
    toggleActive: ToggleInfo? = null,
    toggleRandomNumbers: ToggleInfo? = null,
    toggleSpecialDraws: ToggleInfo? = null,
    editEnabled: Boolean = true,
    ctaTitle: String? = null,
    ctaEnabled: Boolean = true,
    onCtaPress: (() -> Unit)? = null
) {
    val v = viewModel.getSelectedVariantData()
    if (v == null) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The variant data is rebuilt from the view model on every composition of the list.
            LotoTicketVariantsView(
                LotoVariantData.build(viewModel),
                onDelete = viewModel::clearVariant,
                onQuickPick = viewModel::onQuickPick,
                onAdd = viewModel::selectVariant,
                randomVariants = randomVariants,
                drawingViewModel = drawingViewModel,
                toggleActive = toggleActive,
                toggleRandomNumbers = toggleRandomNumbers,
                toggleSpecialDraws = toggleSpecialDraws,
                ctaTitle = ctaTitle,
                ctaEnabled = ctaEnabled,
                onCtaPress = onCtaPress,
                editEnabled = editEnabled
            )
        }
        // Returning here keeps the editor from being composed alongside the list.
        return
    }
    // Falls back to index 0 when a variant is returned but selectedVariantIndex is null.
    val i = viewModel.selectedVariantIndex ?: 0
    // The variant is saved before the index is cleared, so saveVariant still sees the edited
    // index. Clearing it makes getSelectedVariantData lead back to the list.
    LotoVariantEditView(v, i) { index, selectedNumbers ->
        viewModel.saveVariant(index, selectedNumbers)
        viewModel.selectedVariantIndex = null
    }
}

/**
 * Shows three Pick6of49 variants: one with four numbers, one with six and one empty, so both the
 * Edit and Add labels appear. No callbacks are passed, so the buttons do nothing.
 */
@Preview
@Composable
fun LotoTicketViewPreview() {
    Box(
        modifier = Modifier.background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        val infos = arrayOf(
            LotoVariantData(
                LotoGameType.Pick6of49.variants[0],
                null,
                listOf(3, 20, 40, 50).map { it.toString() }
            ),
            LotoVariantData(
                LotoGameType.Pick6of49.variants[1],
                null,
                listOf(3, 40, 30, 13, 8, 33).map { it.toString() }
            ),
            LotoVariantData(LotoGameType.Pick6of49.variants[2], null, listOf()),
        )
        LotoTicketVariantsView(infos.toList())
    }
}

/**
 * Name of a variant above its numbers.
 */
@Composable
private fun VariantTitle(text: CharSequence) {
    AppTitle(
        text = text.toString(),
        modifier = Modifier.padding(horizontal = 20.dp).padding(top = 10.dp),
        fontSize = 16.sp
    )
}

/**
 * Holds an info button (given by [button]) that opens an alert with [title] and [message].
 */
@Composable
private fun InfoPopupView(
    context: Context,
    title: String,
    message: String,
    modifier: Modifier = Modifier,
    button: @Composable (clicked: () -> Unit) -> Unit
) {
    // The button slot receives a lambda that builds a platform AlertDialog from the captured
    // context each time it is clicked. The OK button has a null listener, so it only dismisses the
    // dialog.
    Box(modifier = modifier) {
        button {
            AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}

@Composable
private fun InfoButtonView(onClick: () -> Unit) {
    // A standard outlined info icon, tinted with the app's green text color, that forwards the
    // click to the caller.
    IconButton(onClick = onClick) {
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = null,
            tint = colorResource(R.color.green_text)
        )
    }
}
