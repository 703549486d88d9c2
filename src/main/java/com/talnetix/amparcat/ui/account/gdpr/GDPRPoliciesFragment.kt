/*
 * Screen where the user reviews data-processing policies and saves their choices. The fragment
 * owns an AccountGDPRViewModel and passes it to Screen, along with callbacks for opening links and
 * going back. Screen shows the policy list above a save button. The reply from saveChanges goes
 * into local Compose state that drives an alert dialog. PoliciesView draws each list item by its
 * type and sends checkbox changes back to the view model.
 */
package com.talnetix.amparcat.ui.account.gdpr

import android.content.Context
import androidx.compose.runtime.Composable
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.account.gdpr.viewModel.AccountGDPRViewModel
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.utils.UrlUtils
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.talnetix.amparcat.ui.account.gdpr.viewModel.DataPolicyInfoListItem
import com.talnetix.amparcat.ui.account.gdpr.viewModel.GDPRViewModel
import com.talnetix.amparcat.ui.compose.AppAlertDialog
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppInfo
import com.talnetix.amparcat.ui.compose.AppListDivider
import com.talnetix.amparcat.ui.compose.AppListView
import com.talnetix.amparcat.ui.compose.AppText

class GDPRPoliciesFragment :
    BaseComposeFragment(R.string.data_processing_agreement) {

    /**
     * Built when the fragment object is constructed, so it lives only as long as this fragment
     * instance, and each composition uses the same instance.
     */
    private val viewModel = AccountGDPRViewModel()

    @Composable
    override fun buildComposeContent() {
        Screen(
            viewModel = viewModel,
            onPressUrl = { url ->
                UrlUtils.openUrlIn(activity, url)
            },
            onFinish = {
                getUserListActivity()?.onBackPressed()
            }
        )
    }

    companion object {
        const val TAG: String = "GDPRPoliciesFragment"

        fun open(context: Context) {
            UserListActivity.start(context, TAG)
        }
    }

}

@Composable
private fun Screen(
    viewModel: AccountGDPRViewModel,
    onPressUrl: (String) -> Unit,
    onFinish: () -> Unit,
) {
    // shouldCloseAlert holds whether dismissing the current alert should also leave the screen; a
    // non-null alertMessage means the alert is showing.
    var shouldCloseAlert by remember { mutableStateOf(false) }
    var alertMessage: String? by remember { mutableStateOf<String?>(null) }

    Column(

    ) {
        // weight(1f) gives the list all the height left over, keeping the divider and the save
        // button at the bottom.
        Box(
            modifier = Modifier.weight(1f)
        ) {
            PoliciesView(
                viewModel, onPressUrl
            )
        }
        AppListDivider()

        Box(
            modifier = Modifier.padding(dimensionResource(R.dimen.form_h_padding))
        ) {
            // Disabled while either the saving flag or the loading flag is true.
            AppCtaButton(
                text = stringResource(R.string.save_changes),
                enabled = !viewModel.saving && !viewModel.loading
            ) {
                // The callback gets a flag saying whether to finish after the alert, plus the
                // message to show; both are written into Compose state, which triggers
                // recomposition.
                viewModel.saveChanges { closeAlert, message ->
                    shouldCloseAlert = closeAlert
                    alertMessage = message
                }
            }
        }
    }

    // Dismissing first clears the message, then calls onFinish only if the last save asked to
    // close, so an error alert leaves the user on the screen.
    alertMessage?.let { message ->
        AppAlertDialog(
            onDismissRequest = {
                alertMessage = null
                if (shouldCloseAlert)
                    onFinish()
            }
        ) {
            AppText(
                text = message
            )
        }
    }
}

@Composable
fun PoliciesView(
    viewModel: GDPRViewModel,
    onPressUrl: (String) -> Unit,
) {
    // Items are drawn by type: InfoMessage shows a fixed info text, PolicyItem shows a row whose
    // checkbox changes go to onCheckChange, and any other type draws nothing.
    AppListView(
        viewModel = viewModel,
    ) { item ->
        if (item is DataPolicyInfoListItem.InfoMessage) {
            AppInfo(
                stringResource(R.string.gdpr_info_message)
            )
        } else if (item is DataPolicyInfoListItem.PolicyItem) {
            GDPRPolicyItem(
                item = item.item,
                onCheckedChange = { isChecked ->
                    viewModel.onCheckChange(
                        item = item.item,
                        isChecked = isChecked
                    )
                },
                onPressUrl = onPressUrl
            )
        }
    }
}
