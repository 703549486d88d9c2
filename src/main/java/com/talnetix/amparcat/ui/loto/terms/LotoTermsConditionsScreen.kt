/*
 * Shows the terms view in a full-height column and sends the "responsible_gaming" link to a
 * fragment that is pushed onto the activity. Below it sits a save button, which calls the view
 * model's save with the composition's context. The button is shown only while the profile has not
 * agreed or responsible gaming can still be changed.
 */
package com.talnetix.amparcat.ui.loto.terms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme

@Composable
fun LotoTermsConditionsScreen(
    model: LotoTermsViewModel = viewModel(),
    activityProvider: () -> UserListActivity?,
) {
    val context = LocalContext.current
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Returns true when the link was handled here
        LotoTermsView(model, true) {
            // The fragment is added only when activityProvider returns an activity, but true is
            // returned either way; every other link id returns false.
            if (it == "responsible_gaming") {
                activityProvider()?.addFragment(ResponsibleGamingFragment())
                true
            } else false
        }

        // The weighted spacer takes up the leftover height, which pushes the button box to the
        // bottom of the column.
        Spacer(Modifier.weight(1f))

        // Comparing with `!= true` counts a null profile as not agreed, so the button shows while
        // no profile is loaded.
        if (model.profile?.hasAgreed() != true || model.canChangeResponsibleGaming) {
            Box(Modifier.padding(10.dp).padding(bottom = 60.dp)) {
                // The button is disabled while saving is in progress, so a second save cannot
                // start until the first one finishes.
                AppCtaButton(stringResource(R.string.save_changes), !model.saving, AppCtaButtonTheme.green) {
                    model.save(context)
                }
            }
        }
    }
}
