/*
 * Shows the view model's administrative messages in a list and opens a dialog with the chosen
 * message's title and description. Tapping a list item stores that message in local state and asks
 * the view model to mark it read. The dialog is drawn only while that state is non-null, and
 * dismissing it or pressing OK clears the state.
 */
package com.talnetix.amparcat.ui.account.administrative

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppAlertDialog
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppListDivider
import com.talnetix.amparcat.ui.compose.AppListView
import com.talnetix.amparcat.ui.compose.AppText

@Composable
fun AdministrativeMessagesView(viewModel: AdministrativeMessagesViewModel) {
    // Holds the message shown in the dialog; null means no dialog is drawn.
    var presentedMessage by remember { mutableStateOf<AdministrativeMessage?>(null) }
    Column {
        AppListView(
            viewModel = viewModel,
            emptyText = stringResource(R.string.administrative_messages_empty_text)
        ) { message ->
            AdministrativeMessageListItem(message) {
                // Setting this state recomposes the view and opens the dialog, and markAsRead is
                // called on each tap.
                presentedMessage = message
                viewModel.markAsRead(message)
            }
        }
        presentedMessage?.let { message ->
            AppAlertDialog(
                onDismissRequest = { presentedMessage = null }
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // When the title is null, both the header and its divider are skipped, so the
                    // dialog starts with the description.
                    message.title?.let {
                        Box(Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
                            AppText(it, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                        }
                        AppListDivider()
                    }
                    // Caps the description area at 350 dp so a long text scrolls inside the dialog
                    // and does not push the OK button off screen.
                    LazyColumn(
                        modifier = Modifier
                            .heightIn(max = 350.dp)
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // When the description is null, the lazy list has no items and takes no
                        // height.
                        message.description?.let {
                            item {
                                AppText(
                                    it,
                                    modifier = Modifier.padding(16.dp)
                                )
                            }
                        }
                    }
                    AppListDivider()
                    Box(Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
                        // OK clears the same state as onDismissRequest, so both close the dialog
                        // the same way.
                        AppCtaButton(
                            onClick = { presentedMessage = null },
                            text = "OK"
                        )
                    }
                }
            }
        }
    }
}
