/*
 * Stateless layout for the GDPR menu: a padded column with two call-to-action buttons separated by
 * a fixed gap. All behaviour comes from the two callbacks, which GDPRFragment supplies, so this
 * composable holds no state.
 */
package com.talnetix.amparcat.ui.account.gdpr

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme

@Composable
internal fun GDPRScreen(
    onPressAgreement: () -> Unit,
    onPressInformation: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(16.dp)
    ) {
        // The modifier starts empty, so the spacer gets only the 16dp height.
        val ctaButtonModifier = Modifier

        // This button uses the outlined white and blue theme, while the second button keeps
        // AppCtaButton's default theme, so the two actions look different.
        AppCtaButton(
            text = stringResource(R.string.data_processing_agreement),
            theme = AppCtaButtonTheme.whiteBlueTextAndBorder,
            onClick = onPressAgreement,
        )

        Spacer(modifier = ctaButtonModifier.height(16.dp))

        AppCtaButton(
            text = stringResource(R.string.gdpr_information),
            onClick = onPressInformation,
        )
    }
}
