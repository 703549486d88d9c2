/*
 * Renders the lottery profile form as one scrolling column in which every field and checkbox reads
 * its value and error flag from LotoProfileViewModel and writes edits straight back to it, so the
 * view model holds all form data. The only state kept by the screen itself is whether the warning
 * dialog is open. While viewModel.savingProfile is true, most inputs and the save button are
 * disabled. Saving hands the context and a result callback to viewModel.saveProfile, and
 * navigation to the home route follows only a true result. A red warning row, which opens a
 * dialog, and a location-permission checkbox appear only under conditions read from the view
 * model.
 */
package com.talnetix.amparcat.ui.loto.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppCheckboxColors
import com.talnetix.amparcat.ui.compose.AppCheckboxWithText
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.AppTextField
import com.talnetix.amparcat.ui.loto.LotoBottomNavItem

private const val TAG = "LotoProfileScreen"

@Composable
fun LotoProfileScreen(viewModel: LotoProfileViewModel, navController: NavHostController? = null) {
    // Held with remember in the composable, not in the view model, so it survives recomposition
    // but starts again as false whenever the screen re-enters composition.
    var showWarnDialog by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // A lambda rather than a value, so each call reads the view model's current flags. It is true
    // only when both are true: locationEnabled true with locationPermissionGranted false gives
    // false, which keeps the location checkbox on screen.
    val locationFeatureToBeShown = { viewModel.locationEnabled && viewModel.locationPermissionGranted }
    // verticalPadding is used for outer field padding and for the gaps between paired fields as
    // well. horizontalPadding is used only to indent the grey helper and disclaimer texts.
    val verticalPadding = 10.dp
    val horizontalPadding = 16.dp

    // Scrolls vertically so the whole form stays reachable on short screens or with the keyboard
    // open.
    Column(
        Modifier.fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(Color.White)
    ) {
        // The two fields each take weight 1f, so they split the row width equally after the 10dp
        // spacer.
        Row(modifier = Modifier.padding(verticalPadding)) {
            // The field shows viewModel.firstName and sends each edit back to that property, so
            // what is displayed depends on the view model storing the value. Passing enabled =
            // !savingProfile locks the field during a save.
            AppTextField(
                modifier = Modifier.weight(1f),
                value = viewModel.firstName,
                onValueChange = {
                    viewModel.firstName = it
                },
                enabled = !viewModel.savingProfile,
                label = stringResource(R.string.firstName),
                isError = viewModel.firstNameIsError,
                singleLine = true
            )
            Spacer(modifier = Modifier.width(verticalPadding))
            AppTextField(
                modifier = Modifier.weight(1f),
                value = viewModel.lastName,
                onValueChange = {
                    viewModel.lastName = it
                },
                enabled = !viewModel.savingProfile,
                label = stringResource(R.string.lastName),
                isError = viewModel.lastNameIsError,
                singleLine = true
            )
        }


        // KeyboardType.Number only requests a numeric keyboard and does not filter typed or pasted
        // characters. Whether the value is acceptable is shown only through cnpIsError.
        AppTextField(
            modifier = Modifier.fillMaxWidth().padding(horizontal = verticalPadding),
            value = viewModel.cnp,
            onValueChange = {
                viewModel.cnp = it
            },
            enabled = !viewModel.savingProfile,
            label = "CNP",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            isError = viewModel.cnpIsError,
            singleLine = true
        )
        // Grey helper line placed directly under the CNP field, with bottom padding separating it
        // from the address block.
        AppText(
            modifier = Modifier.padding(bottom = verticalPadding, start = horizontalPadding, end = horizontalPadding),
            text = stringResource(R.string.accepted_only_romanian_cnp),
            color = colorResource(R.color.gray_text)
        )

        // A single modifier chain reused by the address, city, email and phone fields, giving each
        // full width, side padding and a bottom gap. The address field below omits singleLine, so
        // its text can wrap.
        val modifier = Modifier.fillMaxWidth(1f).padding(horizontal = verticalPadding).padding(bottom = verticalPadding)
        AppTextField(
            modifier = modifier,
            value = viewModel.address,
            onValueChange = {
                viewModel.address = it
            },
            enabled = !viewModel.savingProfile,
            label = stringResource(R.string.address),
            isError = viewModel.addressIsError
        )
        AppTextField(
            modifier = modifier,
            value = viewModel.city,
            onValueChange = {
                viewModel.city = it
            },
            enabled = !viewModel.savingProfile,
            label = stringResource(R.string.city),
            isError = viewModel.cityIsError,
            singleLine = true
        )
        // County and country share one row with equal weights, the same layout as the name row.
        Row(modifier = Modifier.padding(horizontal = verticalPadding).padding(bottom = verticalPadding)) {
            AppTextField(
                modifier = Modifier.weight(1f),
                value = viewModel.county,
                onValueChange = {
                    viewModel.county = it
                },
                enabled = !viewModel.savingProfile,
                label = stringResource(R.string.county),
                isError = viewModel.countyIsError,
                singleLine = true,
            )
            Spacer(modifier = Modifier.width(verticalPadding))
            AppTextField(
                modifier = Modifier.weight(1f),
                value = viewModel.country,
                onValueChange = {
                    viewModel.country = it
                },
                enabled = !viewModel.savingProfile,
                label = stringResource(R.string.country),
                isError = viewModel.countryIsError,
                singleLine = true,
            )
        }
        // The error state comes from the emailError text instead of a boolean flag. A non-null,
        // non-empty message both marks the field as an error and is printed in bottomSlot. A null
        // or "" message shows neither.
        AppTextField(
            modifier = modifier,
            value = viewModel.email,
            onValueChange = {
                viewModel.email = it
            },
            enabled = !viewModel.savingProfile,
            label = stringResource(R.string.email),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            bottomSlot = {
                if (viewModel.emailError.isNullOrEmpty().not()) {
                    // The !! depends on the isNullOrEmpty check just above, which reads the same
                    // property.
                    AppText(
                        text = viewModel.emailError!!,
                        color = Color.Red,
                        style = MaterialTheme.typography.caption
                    )
                }
            },
            isError = viewModel.emailError.isNullOrEmpty().not(),
            singleLine = true
        )
        // KeyboardType.Phone only selects the keyboard layout. Validity is reported through
        // phoneNumberIsError.
        AppTextField(
            modifier = modifier,
            value = viewModel.phoneNumber,
            onValueChange = {
                viewModel.phoneNumber = it
            },
            enabled = !viewModel.savingProfile,
            label = stringResource(id = R.string.title_phone_number),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            isError = viewModel.phoneNumberIsError,
            singleLine = true
        )

        AppText(
            modifier = Modifier.padding(vertical = verticalPadding, horizontal = horizontalPadding),
            text = stringResource(R.string.lottery_profile_disclaimer),
            color = colorResource(id = R.color.gray_text)
        )

        // The row appears for any non-null warnMessage, including an empty one. Tapping it opens
        // the dialog below by setting showWarnDialog.
        if (viewModel.warnMessage != null) {
            Row(modifier = Modifier.padding(verticalPadding).clickable {
                showWarnDialog = true
            }, verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = Icons.Default.Warning,
                    contentDescription = "Warning",
                    modifier = Modifier.size(20.dp).padding(start = 5.dp),
                    tint = Color.Red
                )

                // Joins the localized prefix, ": " and the raw message. With message "X" the row
                // reads prefix + ": X".
                AppText(stringResource(R.string.without_the_right_to_play) + ": " + viewModel.warnMessage,
                    modifier = Modifier.padding(start = 4.dp),
                    fontSize = 16.sp,
                    color = Color.Red,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        // The checkbox is drawn only while the location feature is not fully available. Inside
        // this branch, checked always evaluates to false and enabled to true. Once both flags turn
        // true, the checkbox disappears instead of showing as checked. The new checked value is
        // ignored, and every tap calls onLocationPermissionPress with the context.
        if (locationFeatureToBeShown().not()) {
            AppCheckboxWithText(
                text = stringResource(R.string.lottery_profile_location_permission),
                checked = locationFeatureToBeShown(),
                onCheckedChange = {viewModel.onLocationPermissionPress(context)},
                enabled = locationFeatureToBeShown().not(),
                checkboxColors = if (viewModel.locationFeatureIsError) AppCheckboxColors.errorColors() else AppCheckboxColors.lottoColors(),
                textColor = if (viewModel.locationFeatureIsError) Color.Red else Color.Black
            )
        }

        // Unlike the location checkbox, this one stores the toggled value directly in confirmAge.
        // confirmAgeError switches both the box colours and the text colour to the error style.
        AppCheckboxWithText(
            text = stringResource(R.string.i_confirm_18_years),
            checked = viewModel.confirmAge,
            onCheckedChange = { viewModel.confirmAge = it },
            checkboxColors = if (viewModel.confirmAgeError) AppCheckboxColors.errorColors() else AppCheckboxColors.lottoColors(),
            textColor = if (viewModel.confirmAgeError) Color.Red else Color.Black
        )

        Spacer(modifier = Modifier.weight(1f))

        // The extra 60dp bottom padding leaves space below the save button at the end of the
        // scroll.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.padding(verticalPadding).padding(bottom = 60.dp)
        ) {
            // Disabled while savingProfile is true. The callback's Boolean decides navigation:
            // true goes to the home route, false keeps the user on the form. With the default null
            // navController, nothing navigates even on success.
            AppCtaButton(
                text = stringResource(R.string.save_changes),
                enabled = !viewModel.savingProfile,
                theme = AppCtaButtonTheme.green,
                onClick = {
                    viewModel.saveProfile(context) {
                        if (it) {
                            navController?.navigate(LotoBottomNavItem.Home.screen_route)
                        }
                    }
                },
            )
        }

        if (showWarnDialog) {
            // Both dismissing and pressing OK only reset showWarnDialog. The dialog text falls
            // back to the explanation string if warnMessage has become null while the dialog is
            // still open, because showWarnDialog is not cleared when the warning row disappears.
            AlertDialog(
                onDismissRequest = {
                    showWarnDialog = false
                },
                confirmButton = {
                    Button(
                        onClick = {
                            showWarnDialog = false
                        },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.green_text),
                            contentColor = Color.White
                        )
                    ) {
                        Text(
                            stringResource(R.string.ok)
                        )
                    }
                },
                title = {
                    Text(
                        text = stringResource(R.string.warning)
                    )
                },
                text = {
                    AppText(
                        text = viewModel.warnMessage ?: stringResource(R.string.without_the_right_to_play_explanation)
                    )
                },
                backgroundColor = Color.White
            )
        }
    }
}
