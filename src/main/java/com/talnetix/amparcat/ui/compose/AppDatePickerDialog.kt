/*
 * Shows a UIUtil-built date picker while isShown is true and ties the dialog's lifetime to
 * composition. It opens inside a DisposableEffect, and disposal closes it and reports a dismissal.
 */
package com.talnetix.amparcat.ui.compose

import android.util.Log
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.talnetix.amparcat.R
import com.talnetix.amparcat.utils.UIUtil
import java.util.Date

@Composable
fun AppDatePickerDialog(
    modifier: Modifier = Modifier,
    isShown: Boolean,
    initialDate: Date?,
    minDate: Date? = null,
    maxDate: Date? = null,
    @StringRes
    titleResId: Int = R.string.starting_from,
    onDateChange: (Date) -> Unit,
    onDismiss: () -> Unit,
) {
    if (isShown) {
        val context = LocalContext.current
        // Keyed on isShown, so the dialog opens once per showing rather than on every
        // recomposition. A null initialDate falls back to the current time.
        DisposableEffect(isShown) {
            val dialog = UIUtil.openDatePicker(
                context,
                initialDate ?: Date(),
                minDate,
                maxDate,
                titleResId,
                UIUtil.DialogTheme.Green,
                { onDismiss() },
                onDateChange
            )

            // Runs when isShown turns false or this leaves composition, closing the dialog.
            onDispose {
                Log.d("AppDatePickerDialog", "onDispose")
                dialog.dismiss()
                onDismiss()
            }
        }
    }
}
