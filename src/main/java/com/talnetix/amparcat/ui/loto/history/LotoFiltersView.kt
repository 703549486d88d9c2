/*
 * Shows a dialog for filtering the loto ticket history, holding pending copies of the view model's
 * filters: the date range, status, registration mode and archived flag. The rows edit only these
 * local copies, and the apply button passes all five to viewModel.onApplyFilters and then calls
 * onClose. The two date pickers are composed next to the dialog and open through their own flags,
 * and each one bounds its range by the other date. The status and registration mode rows follow
 * one pattern: an icon button opens a dropdown whose first item is null, shown as "all", followed
 * by every enum entry. Two rows appear only while their feature flags are on.
 */
package com.talnetix.amparcat.ui.loto.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.material3.DropdownMenuItem

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppDatePickerDialog
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.loto.ticket.LotoTicket
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.unleash.UnleashHandler

import java.util.Date

@Composable
fun LotoFiltersView(
    showFilters: Boolean,
    viewModel: LotoHistoryViewModel,
    onClose: () -> Unit,
) {
    // These remember calls have no keys, so the initial values are read from viewModel only on
    // first composition. While LotoFiltersView stays composed, even with showFilters false, edits
    // that were closed without applying stay in place, and later changes in the view model are not
    // picked up here.
    val showFromDatePicker = remember { mutableStateOf(false) }
    val showUntilDatePicker = remember { mutableStateOf(false) }
    val gameFrom = remember { mutableStateOf(viewModel.fromDate) }
    val gameUntil = remember { mutableStateOf(viewModel.untilDate) }
    val status = remember { mutableStateOf(viewModel.status) }
    val showStatusMenu = remember { mutableStateOf(false) }
    val registrationMode = remember { mutableStateOf(viewModel.registrationMode) }
    val showRegistrationModeMenu = remember { mutableStateOf(false) }
    val showArchivedTickets = remember { mutableStateOf(viewModel.includeArchived) }

    // Dismissing the dialog calls onClose without onApplyFilters, so the view model keeps its
    // earlier filters and only the local pending values hold the edits.
    if (showFilters) {
        Dialog(onDismissRequest = onClose) {
            Column(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(16.dp))
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AppText(
                        text = stringResource(R.string.filters),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // The weighted spacer takes the free width and pushes the reset button to the
                    // right end of the title row.
                    Spacer(modifier = Modifier.weight(1f))
                    // Resets the pending filter selections
                    IconButton(
                        onClick = {
                            gameFrom.value = null
                            gameUntil.value = null
                            status.value = null
                            registrationMode.value = null
                            showArchivedTickets.value = false
                        }
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_disabled_filter),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                    }
                }
                // Tapping this row only sets the flag. The from picker composed below the dialog
                // then opens, and it writes its choice back into gameFrom.
                DateView(
                    label = stringResource(R.string.starting_from),
                    date = gameFrom.value
                ) {
                    showFromDatePicker.value = true
                }
                DateView(
                    label = stringResource(R.string.until),
                    date = gameUntil.value
                ) {
                    showUntilDatePicker.value = true
                }
                // The open state of the menu is kept here rather than inside StatusView. Choosing
                // an item stores the status and closes the menu in one step, and null is the "all"
                // choice.
                StatusView(
                    status = status.value,
                    showStatusMenu = showStatusMenu.value,
                    onPress = {
                        showStatusMenu.value = true
                    },
                    onDismissRequest = {
                        showStatusMenu.value = false
                    },
                    onSelect = {
                        status.value = it
                        showStatusMenu.value = false
                    }
                )
                // The flag is read on every recomposition. When it is off, the row is hidden, but
                // registrationMode still goes to onApplyFilters with whatever it holds, which is
                // the view model's value unless it was reset.
                if (UnleashHandler.getFeature(UnleashHandler.Feature.LotoShowScheduledTickets)) {
                    RegistrationModeView(
                        mode = registrationMode.value,
                        showRegistrationModeMenu = showRegistrationModeMenu.value,
                        onPress = {
                            showRegistrationModeMenu.value = true
                        },
                        onDismissRequest = {
                            showRegistrationModeMenu.value = false
                        },
                        onSelect = {
                            registrationMode.value = it
                            showRegistrationModeMenu.value = false
                        }
                    )
                }
                // When this flag is off, the switch is hidden, and showArchivedTickets still
                // carries the view model's includeArchived value or false after a reset.
                if (UnleashHandler.getFeature(UnleashHandler.Feature.LotoArchivedTickets)) {
                    // The red colours override the green defaults of FilterSwitchView, for this
                    // switch only.
                    FilterSwitchView(
                        label = stringResource(R.string.include_archived_tickets),
                        checked =  showArchivedTickets.value,
                        checkedThumbColor = colorResource(R.color.red_end_color_gradient),
                        checkedTrackColor = colorResource(R.color.red_start_color_gradient),
                    ) {
                        showArchivedTickets.value = it
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                AppCtaButton(
                    text = stringResource(R.string.apply),
                    theme = AppCtaButtonTheme.green
                ) {
                    // The view model receives all pending values together and only at this point.
                    // A null status or mode, or a null date, is passed exactly as the reset button
                    // or the "all" menu items leave it.
                    viewModel.onApplyFilters(
                        statusValue = status.value,
                        gameFromValue = gameFrom.value,
                        gameUntilValue = gameUntil.value,
                        registrationModeValue = registrationMode.value,
                        includeArchived = showArchivedTickets.value
                    )
                    onClose()
                }
            }
        }
    }
    // The pickers sit outside the showFilters check and open only through their isShown flags.
    // Capping the start at the chosen end date (and the end at the start, below) keeps from on or
    // before until once both are set.
    AppDatePickerDialog(
        isShown = showFromDatePicker.value,
        initialDate = gameFrom.value,
        maxDate = gameUntil.value,
        onDateChange = { date ->
            gameFrom.value = date
            showFromDatePicker.value = false
        }
    ) {
        // Dismissing without a choice only hides the picker, so gameFrom keeps its earlier value.
        showFromDatePicker.value = false
    }

    // Only this picker passes titleResId, so the from picker shows whatever title
    // AppDatePickerDialog uses by default. For example, with gameFrom set, this picker allows no
    // day before it, and with gameFrom null it has no lower bound from here.
    AppDatePickerDialog(
        isShown = showUntilDatePicker.value,
        initialDate = gameUntil.value,
        minDate = gameFrom.value,
        titleResId = R.string.until,
        onDateChange = {
            gameUntil.value = it
            showUntilDatePicker.value = false
        }
    ) {
        // As with the from picker, a dismissal leaves gameUntil untouched.
        showUntilDatePicker.value = false
    }
}

@Composable
private fun DateView(
    label: String,
    date: Date?,
    onPress: () -> Unit
) {
    // With a date set, the label turns dark green and the day is shown in black. With null, the
    // label stays black and a short run of spaces is shown in grey, so the value slot before the
    // calendar icon keeps some width.
    val labelColor = if (date != null) colorResource(R.color.dark_green_text) else Color.Black
    val dateText = if (date != null) FormatUtils.formatDateToDay(date) else "     "
    val textColor = if (date != null) Color.Black else Color.Gray
    FilterValueRow(
        label = label,
        labelColor = labelColor,
        value = dateText,
        valueColor = textColor,
        icon = painterResource(R.drawable.baseline_edit_calendar_24),
        iconTint = colorResource(R.color.green_text),
        onPress = onPress
    )
}

/**
 * Holds no state of its own: the parent supplies the selection and the open flag and receives
 * every change through the callbacks. The Box anchors the dropdown to the icon button.
 */
@Composable
private fun StatusView(
    status: LotoTicket.Status?,
    showStatusMenu: Boolean,
    onPress: () -> Unit,
    onDismissRequest: () -> Unit,
    onSelect: (status: LotoTicket.Status?) -> Unit
) {
    FilterBaseRow(
        label = stringResource(R.string.status)
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            IconButton(onClick = onPress) {
                StatusIcon(status = status)
            }
            DropdownMenu(
                expanded = showStatusMenu,
                onDismissRequest = onDismissRequest,
                modifier = Modifier.background(Color.White)
            ) {
                // The null item comes first, so the user can clear the status filter. The enum
                // entries follow in their declaration order.
                StatusDropDownMenuItem(status = null) {
                    onSelect(it)
                }
                LotoTicket.Status.entries.forEach {
                    StatusDropDownMenuItem(status = it) { status ->
                        onSelect(status)
                    }
                }
            }
        }
    }
}

/**
 * Labels the item with the enum constant's name, or the "all" string for null. The text takes the
 * status's colour resource when it has one and is black otherwise, and a click passes the same
 * status, null included, back to the caller.
 */
@Composable
fun StatusDropDownMenuItem(
    status: LotoTicket.Status?,
    onPress: (LotoTicket.Status?) -> Unit
) {
    DropdownMenuItem(
        text = {
            AppText(
                text = status?.name ?: stringResource(R.string.all),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = status?.color?.let {
                    colorResource(id = it)
                } ?: Color.Black
            )
        },
        onClick = {
            onPress(status)
        }
    )
}

/**
 * Works like StatusView, but for LotoTicket.RegistrationMode, and it is composed only while the
 * scheduled-tickets feature flag is on.
 */
@Composable
private fun RegistrationModeView(
    mode: LotoTicket.RegistrationMode?,
    showRegistrationModeMenu: Boolean,
    onPress: () -> Unit,
    onDismissRequest: () -> Unit,
    onSelect: (mode: LotoTicket.RegistrationMode?) -> Unit
) {
    FilterBaseRow(
        label = stringResource(R.string.registration_mode)
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            IconButton(onClick = onPress) {
                RegistrationModeIcon(mode = mode)
            }
            DropdownMenu(
                expanded = showRegistrationModeMenu,
                onDismissRequest = onDismissRequest,
                modifier = Modifier.background(Color.White)
            ) {
                // The null item first clears the mode filter, and every entry of RegistrationMode
                // follows it.
                RegistrationModeDropDownMenuItem(mode = null) {
                    onSelect(it)
                }
                LotoTicket.RegistrationMode.entries.forEach {
                    RegistrationModeDropDownMenuItem(mode = it) { status ->
                        onSelect(status)
                    }
                }
            }
        }
    }
}

/**
 * Unlike the status item, the label comes from the mode's textResource rather than its constant
 * name. Null shows the "all" string, and the colour falls back to black when the mode has none.
 */
@Composable
fun RegistrationModeDropDownMenuItem(
    mode: LotoTicket.RegistrationMode?,
    onPress: (LotoTicket.RegistrationMode?) -> Unit
) {
    DropdownMenuItem(
        text = {
            AppText(
                text = mode?.let {
                    stringResource(it.textResource)
                } ?: stringResource(R.string.all),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = mode?.color?.let {
                    colorResource(id = it)
                } ?: Color.Black
            )
        },
        onClick = {
            onPress(mode)
        }
    )
}
/**
 * The checked colours default to green. The unchecked thumb and track are fixed grey shades
 * whatever the caller passes, and each toggle goes straight to onChanged with the new value.
 */
@Composable
private fun FilterSwitchView(
    label: String,
    checked: Boolean,
    checkedThumbColor: Color = colorResource(R.color.green_text),
    checkedTrackColor: Color = colorResource(R.color.dark_green_text),
    onChanged: (Boolean) -> Unit
) {
    FilterBaseRow(
        label = label
    ) {
        Switch(
            checked = checked,
            onCheckedChange = onChanged,
            modifier = Modifier.wrapContentSize(),
            colors = SwitchDefaults.colors(
                checkedThumbColor = checkedThumbColor,
                checkedTrackColor = checkedTrackColor,
                uncheckedThumbColor = Color.Gray,
                uncheckedTrackColor = Color.LightGray
            )
        )
    }
}
/**
 * The value text and the icon together form the IconButton's content, so a tap on either one calls
 * onPress.
 */
@Composable
private fun FilterValueRow(
    label: String,
    labelColor: Color = Color.Black,
    value: String?,
    valueColor: Color = Color.Black,
    icon: Painter? = null,
    iconTint: Color = Color.Unspecified,
    onPress: () -> Unit
) {
    FilterBaseRow(
        label = label,
        labelColor = labelColor
    ) {
        IconButton(onClick = onPress) {
            FilterValueContent(
                value = value,
                valueColor = valueColor,
                icon = icon,
                label = label,
                iconTint = iconTint
            )
        }
    }
}

/**
 * Every filter row uses this layout: the label on the left, a weighted spacer, then the caller's
 * content pushed to the right edge.
 */
@Composable
private fun FilterBaseRow(
    label: String,
    labelColor: Color = Color.Black,
    content: @Composable () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        AppText(text = label, color = labelColor, fontSize = 16.sp)
        Spacer(modifier = Modifier.weight(1f))
        content()
    }
}

/**
 * Filter icon of the status menu: tinted with the chosen status's colour, grey when no status is chosen.
 */
@Composable
private fun StatusIcon(status: LotoTicket.Status?) {
    // Shows the same disabled-filter drawable that the reset button uses when no status is set.
    // The content description falls back to the "all" string.
    Icon(
        painter = painterResource(if (status == null) R.drawable.ic_disabled_filter else R.drawable.ic_filter_list),
        contentDescription = status?.name ?: stringResource(R.string.all),
        tint = status?.color?.let { colorResource(it) } ?: Color.Gray
    )
}

/**
 * Filter icon of the registration mode menu: tinted with the chosen mode's colour, grey when none is chosen.
 */
@Composable
private fun RegistrationModeIcon(mode: LotoTicket.RegistrationMode?) {
    // The content description uses the mode's localized text, as the dropdown items do.
    Icon(
        painter = painterResource(if (mode == null) R.drawable.ic_disabled_filter else R.drawable.ic_filter_list),
        contentDescription = mode?.let { stringResource(it.textResource) } ?: stringResource(R.string.all),
        tint = mode?.color?.let { colorResource(it) } ?: Color.Gray
    )
}

/**
 * The value of a filter row (the label when there is no value) followed by its icon.
 */
@Composable
private fun FilterValueContent(
    value: String?,
    valueColor: Color,
    icon: Painter?,
    label: String,
    iconTint: Color
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A null value shows as empty text. The icon, and the 6 dp gap before it, appear only when
        // a painter is given, and the icon reuses the label as its content description.
        AppText(text = value ?: "", color = valueColor, fontSize = 16.sp)
        icon?.let {
            Spacer(modifier = Modifier.padding(start = 6.dp))
            Icon(painter = it, contentDescription = label, tint = iconTint)
        }
    }
}
