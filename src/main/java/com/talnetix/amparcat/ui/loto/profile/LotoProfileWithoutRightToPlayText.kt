/*
 * Shows the without_the_right_to_play text through AppText, looked up with stringResource while
 * composing, so it follows the current locale.
 */
package com.talnetix.amparcat.ui.loto.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppText

internal val LotoProfileWithoutRightToPlayText: @Composable () -> Unit = {
  AppText(text = stringResource(id = R.string.without_the_right_to_play))
}
