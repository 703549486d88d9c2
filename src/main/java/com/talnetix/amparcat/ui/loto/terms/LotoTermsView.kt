package com.talnetix.amparcat.ui.loto.terms

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.LinkText
import com.talnetix.amparcat.ui.compose.LinkTextData
import com.talnetix.amparcat.ui.loto.components.LotoCheckbox
import com.talnetix.amparcat.ui.utils.BrowserActivity

/**
 * Tag for the debug logs written when the privacy and responsible gaming boxes are pressed.
 */
private const val TAG = "LotoTermsView"
/**
 * Each URL is both the link's annotation and the value handed to onLinkPress or BrowserActivity.
 */
private const val TERMS_CONDITIONS_URL = "https://lottery.example/static/terms-and-conditions"
private const val PRIVACY_POLICY_URL = "https://lottery.example/static/privacy-policy"
private const val GDPR_POLICY_URL = "https://lottery.example/static/gdpr"

@Composable
fun LotoTermsView(
    viewModel: LotoTermsViewModel,
    showResponsible: Boolean = true,
    onLinkPress: ((String) -> Boolean)? = null
) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Privacy policy
        LotoTermsCheckbox(
            checked = viewModel.privacyPolicy,
            onCheckedChange = remember(viewModel) {
                { checked ->
                    Log.d(TAG, "on press privacyPolicy checked=$checked")
                    viewModel.privacyPolicy = checked
                }
            },
            enabled = viewModel.profile?.hasCheckedPrivacyPolicy != true && !viewModel.saving,
            linkText = stringResource(R.string.PrivacyPolicy),
            url = PRIVACY_POLICY_URL,
            onLinkPress = onLinkPress,
        )

        // GDPR policy
        LotoTermsCheckbox(
            checked = viewModel.gdprPolicy,
            onCheckedChange = remember(viewModel) {
                { checked ->
                    viewModel.gdprPolicy = checked
                }
            },
            enabled = viewModel.profile?.hasCheckedGDPRPolicy != true && !viewModel.saving,
            linkText = stringResource(R.string.gdpr_policy),
            url = GDPR_POLICY_URL,
            onLinkPress = onLinkPress,
        )

        // Terms & conditions
        LotoTermsCheckbox(
            checked = viewModel.termsConditions,
            onCheckedChange = remember(viewModel) {
                { checked ->
                    viewModel.termsConditions = checked
                }
            },
            enabled = viewModel.profile?.hasCheckedTermsAndConditions != true && !viewModel.saving,
            linkText = stringResource(R.string.terms_and_conditions),
            url = TERMS_CONDITIONS_URL,
            onLinkPress = onLinkPress,
        )

        // Responsible gaming
        if (showResponsible) {
            // Drawn only when showResponsible is true; it is enabled by canChangeResponsibleGaming
            // rather than a profile flag, and its url is a plain key handed to onLinkPress like
            // the others.
            LotoTermsCheckbox(
                checked = viewModel.responsibleGaming,
                onCheckedChange = remember(viewModel) {
                    { checked ->
                        Log.d(TAG, "on press responsibleGaming checked=$checked")
                        viewModel.responsibleGaming = checked
                    }
                },
                enabled = viewModel.canChangeResponsibleGaming && !viewModel.saving,
                linkText = stringResource(R.string.responsible_lottery_title),
                url = "responsible_gaming",
                onLinkPress = onLinkPress,
            )
        }
    }
}

/**
 * Lays out one checkbox beside a two-part LinkText in which only the second part is clickable.
 */
@Composable
private fun LotoTermsCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    linkText: String,
    url: String,
    onLinkPress: ((String) -> Boolean)? = null
) {
    // Read during composition because the onClick lambda runs later, outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LotoCheckbox(checked, enabled, onCheckedChange = onCheckedChange)
        LinkText(
            linkTextData = listOf(
                LinkTextData(text = "${stringResource(R.string.i_agree_with)} "),
                LinkTextData(
                    text = linkText,
                    tag = linkText,
                    annotation = url,
                    onClick = {
                        // Let the caller handle the link first; otherwise open it in the browser
                        val handledByNavigation = onLinkPress?.invoke(url) == true
                        if (!handledByNavigation) {
                            BrowserActivity.open(context, url)
                        }
                    }
                )
            )
        )
    }
}
