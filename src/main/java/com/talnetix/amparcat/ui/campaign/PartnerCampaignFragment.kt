/*
 * Shows a registration screen for a partner campaign. createWith builds the fragment from a bundle
 * and sets a title when the bundled campaign matches the session campaign from
 * SessionCampaignsUtils. onCreate reads the campaign from the arguments into a field.
 * buildComposeContent renders PartnerCampaignScreen with a PartnerCampaignViewModel and, after a
 * confirmed success, finishes the host activity. The screen keeps the typed code in composable
 * state and disables input while the model is registering or confirmed. It also shows error and
 * success dialogs driven by the model's flags.
 */
package com.talnetix.amparcat.ui.campaign

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.Composable
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.PartnerCampaign
import com.talnetix.amparcat.session.SessionCampaignsUtils
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.ui.compose.AppAlertDialog
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppFormLabel
import com.talnetix.amparcat.ui.compose.AppInfo

class PartnerCampaignFragment : BaseComposeFragment() {

    private var campaign: PartnerCampaign? = null

    companion object {

        private const val TAG: String = "PartnerCampaignFragment"
        const val Name: String = "PartnerCampaignFragment"

        /**
         * Passes the campaign under the key "campaign", the same key that createWith and onCreate
         * read.
         */
        fun open(context: Context?, campaign: PartnerCampaign) {
            UserListActivity.start(
                context, Name, mapOf("campaign" to campaign)
            )
        }

        fun createWith(bundle: Bundle): PartnerCampaignFragment {
            val fragment = PartnerCampaignFragment()
            fragment.arguments = bundle

            // API 33 added the class-typed getParcelable; older versions use the untyped overload.
            val campaign = if (Build.VERSION.SDK_INT >= 33)
                bundle.getParcelable("campaign", PartnerCampaign::class.java) else
                bundle.getParcelable<PartnerCampaign>("campaign")
            val vodafoneCampaign = SessionCampaignsUtils.getVodafoneCampaign()

            Log.d(TAG, "createWith: campaign: ${campaign?.slug} vodafone: ${vodafoneCampaign.slug}")

            // The title changes only for the matching campaign: whether the session lists it as
            // registered chooses between two strings.
            if (campaign?.slug == vodafoneCampaign.slug) {
                fragment.titleResId = if (SessionUtils.getCampaigns().isRegistered(campaign.slug))
                    R.string.vodafone_client else
                    R.string.are_you_vodafone_client
            }

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading from the arguments fills the field even when the fragment was not built by
        // createWith, for example when the system recreates it with its saved arguments.
        campaign = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33)
                it.getParcelable("campaign", PartnerCampaign::class.java) else
                it.getParcelable<PartnerCampaign>("campaign")
        }
    }

    @Composable
    override fun buildComposeContent() {
        PartnerCampaignScreen(
            model = PartnerCampaignViewModel(campaign)
        ) {
            Log.d(TAG, "onConfirmSuccess")
            // Waits 300 ms, then finishes the host activity unless it is already finishing or the
            // fragment has no activity.
            CoroutineScope(Dispatchers.Main).launch {
                delay(300)
                activity?.takeIf { !it.isFinishing }?.finish()
            }
        }
    }
}

@Composable
internal fun PartnerCampaignScreen(model: PartnerCampaignViewModel, onConfirmSuccess: () -> Unit) {
	// Despite its name, slug is a Boolean: whether the session's campaigns count the model
	// campaign's slug as registered. It selects which info message is shown.
	val slug = SessionUtils.campaigns.isRegistered(model.campaign?.slug ?: "")
	// remember keeps the typed code across recompositions while this composable stays in the
	// composition.
	var registerCode by remember { mutableStateOf("") }
	// The field and the button are both disabled while a registration is running or once it is
	// confirmed.
	val enabled = !model.registering && !model.confirmed
	val context = LocalContext.current

	Column(
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		AppInfo(stringResource(if (slug) R.string.vodafone_client_registered_message else R.string.vodafone_client_not_registered_message))
		Column(
			modifier = Modifier.padding(16.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			CodeEditText(registerCode, { registerCode = it }, Modifier.padding(vertical = 16.dp), enabled)

			// Takes the leftover height, pushing the button to the bottom when the column's height
			// is bounded.
			Spacer(modifier = Modifier.weight(1.0f))

			// Hands the current context and the typed code to the model on each tap.
			AppCtaButton(
				stringResource(R.string.partner_register),
				enabled,
				AppCtaButtonTheme.red,
				onClick = { model.onRegister(context, registerCode) }
			)
		}

		// The error dialog's dismiss action goes to model.onDismissError.
		if (model.showErrorMessage) {
			AppAlertDialog(
				model::onDismissError,
				AppCtaButtonTheme.red
			) {
				AppFormLabel(model.errorMessage)
			}
		}

		// The flag is cleared before the callback runs, so the success dialog does not come back
		// on the next recomposition.
		if (model.showSuccessAlert) {
			AppAlertDialog(
				{
					model.showSuccessAlert = false
					onConfirmSuccess()
				},
				AppCtaButtonTheme.red
			) {
				AppFormLabel(stringResource(R.string.partner_register_success))
			}
		}
	}
}

@Composable
fun CodeEditText(text: String, onTextChange: (String) -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
	// Focus is tracked locally to style the border: 2 dp red when focused, 1 dp gray otherwise.
	// The transparent indicator colors hide the default underline, leaving the outline as the only
	// frame.
	var isFocused by remember { mutableStateOf(false) }
	val colors = TextFieldDefaults.textFieldColors(
		textColor = colorResource(id = R.color.red),
		backgroundColor = Color.Transparent,
		focusedIndicatorColor = Color.Transparent,
		unfocusedIndicatorColor = Color.Transparent
	)

	TextField(
		value = text,
		onValueChange = onTextChange,
		modifier = modifier
			.fillMaxWidth()
			.border(if (isFocused) 2.dp else 1.dp, if (isFocused) Color.Red else Color.Gray, RoundedCornerShape(8.dp))
			.onFocusChanged { isFocused = it.isFocused },
		enabled = enabled,
		label = { Text(stringResource(R.string.partner_code_hint)) },
		colors = colors
	)
}
