/*
 * Shows a list of saved payment cards in which a tap selects a card and a swipe toward the start
 * asks to delete it, followed by a row for adding a new card. CardsV2View passes the view model to
 * AppListView and turns each CardItem into either an ExistingCardView or an AddNewCardView. A
 * selection goes to both the view model and the caller's onSelected, while the add row reports
 * null. A deletion only reaches the view model after the DeleteDialog is confirmed, and the swipe
 * is undone whenever that dialog closes.
 */
package com.talnetix.amparcat.ui.account.card

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.Card
import com.talnetix.amparcat.ui.compose.AppAlertDialog
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppCtaButtonTheme
import com.talnetix.amparcat.ui.compose.AppInfo
import com.talnetix.amparcat.ui.compose.AppListView
import com.talnetix.amparcat.ui.compose.SwipeContainer
import com.talnetix.amparcat.ui.compose.appClickable
import com.talnetix.amparcat.utils.CardUtils

@Composable
fun CardsV2View(viewModel: CardsV2ViewModel, onSelected: (Card?) -> Unit) {
    Column {
        // The hint about adding another card only appears once at least one card exists, so an
        // empty list shows just the empty text and icon.
        if (viewModel.hasCards()) AppInfo(
            stringResource(id = R.string.add_another_card_message)
        )

        AppListView(viewModel,
            emptyText = stringResource(id = R.string.no_card_message),
            emptyIcon = painterResource(id = R.drawable.empty_card)
        ) { item ->
            when (item) {
                is CardItem.ExistingCard -> {
                    val card = item.card
                    // The row counts as selected only when the view model's selectedItem has the
                    // same cardId as this card, so with no selection (null) no check mark is
                    // visible.
                    ExistingCardView(
                        card = card,
                        isSelected = viewModel.selectedItem?.cardId == card.id,
                        onDelete = {
                            val card = it
                            viewModel.deleteCard(card)
                        },
                        onSelect = {
                            viewModel.selectCard(it)
                            onSelected(it)
                        }
                    )
                }
                is CardItem.NewCard -> {
                    // The caller's onSelected is passed on unchanged, so a tap here reaches it as
                    // null, which marks the choice of a new card rather than an existing one.
                    AddNewCardView(onSelect = onSelected)
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ExistingCardView(
    card: Card,
    isSelected: Boolean,
    onDelete: (Card) -> Unit,
    onSelect: (Card) -> Unit) {
    // Computed on every recomposition, this flag turns the masked number red and adds the expired
    // label below it.
    val isExpired = CardUtils.isCardExpired(card)
    var showDeleteDialog by remember {
        mutableStateOf(false)
    }

    // Only a swipe toward the start is accepted, and it opens the dialog without deleting
    // anything. Every other target value returns false, so the row settles back into place.
    val dismissState = rememberDismissState(
        confirmStateChange = {
            Log.d("SwipeContainer", "confirmValueChange " + it)
            if (it == DismissValue.DismissedToStart) {
                showDeleteDialog = true
                return@rememberDismissState true
            }
            return@rememberDismissState false
        }
    )

    SwipeContainer(
        dismissState = dismissState,
        content = {
            Row(modifier = Modifier
                .background(Color.White)
                .appClickable {
                    Log.d("TAG", "ExistingCardView: onPress card")
                    onSelect(card)
                }
                .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The weight makes the text column fill the remaining width, which keeps the check
                // image at the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = card.panMasked ?: "",
                        color = colorResource(id = if (isExpired) R.color.tractor_red else R.color.black),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )

                    if (isExpired) {
                        Text(text = stringResource(id = R.string.expired),
                            color = colorResource(id = R.color.tractor_red)
                        )
                    }
                }

                // The check image stays in the layout at alpha 0 when the card is not selected, so
                // its space is kept and the row does not shift when selection changes.
                Image(
                    painter = painterResource(id = R.drawable.checked),
                    contentDescription = "checked",
                    alpha = if (isSelected) 1f else 0f
                )
            }
        }
    )

    // The dialog is stored per row in remembered state, so each row can show its own confirmation
    // for its own card.
    if (showDeleteDialog) {
        DeleteDialog({
            // The delete callback runs first and then the flag is cleared. Clearing the flag
            // triggers the LaunchedEffect below, which resets the swipe.
            onDelete(card)
            showDeleteDialog = false
        }, {
            showDeleteDialog = false
        })
    }

    // Swipe back the row once the delete dialog is closed
    LaunchedEffect(key1 = showDeleteDialog, block = {
        if (!showDeleteDialog) {
            // This runs whenever showDeleteDialog becomes false, both after confirm and after
            // cancel, and also on first composition, because the flag starts out false.
            dismissState.reset()
        }
    })
}

@Composable
private fun AddNewCardView(onSelect: (Card?) -> Unit) {
    Row(modifier = Modifier
        .background(colorResource(id = R.color.white))
        .appClickable {
            // A tap always reports null, because no card exists yet for this row.
            onSelect(null)
        }
        .padding(16.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.new_card),
            modifier = Modifier.weight(1f),
            color = colorResource(id = R.color.blue_text),
            fontWeight = FontWeight.Bold
        )

        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "add card",
            tint = colorResource(id = R.color.blue_text)
        )
    }
}

@Composable
private fun DeleteDialog(onDelete: () -> Unit, onDismissRequest: () -> Unit)
{
    // Cancel uses the same onDismissRequest that the dialog gets for outside dismissal, so both
    // paths only close the dialog. Delete calls onDelete.
    AppAlertDialog(onDismissRequest,
        buttons = {
            Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.Top) {
                AppCtaButton(stringResource(id = R.string.cancel), theme = AppCtaButtonTheme.whiteBlueText,
                    modifier = Modifier.weight(1f), onClick = onDismissRequest)
                Spacer(modifier = Modifier.width(16.dp))
                AppCtaButton(stringResource(id = R.string.delete), theme = AppCtaButtonTheme.danger,
                    modifier = Modifier.weight(1f), onClick = onDelete)
            }
        },
        text = {
            Text(text = stringResource(id = R.string.delete_card_message))
        }
    )
}

@Preview
@Composable
fun CardsV2ItemPreviews() {
    Column {
        // The first sample has no expiration date. The second has one that is tagged in the code
        // as expired, so the selected style and the red expired style can be compared side by
        // side.
        ExistingCardView(Card(panMasked = "1234 5678 9012 3456"), isSelected = true, onDelete = {}, onSelect = {})
        ExistingCardView(Card(panMasked  = "1234 5678 9012 3456",
                              tokenExpirationDate = "1999-20-03 03:30:00" // expired
        ), isSelected = false, onDelete = {}, onSelect = {})
        AddNewCardView {  }
    }
}

@Preview
@Composable
fun DeleteDialogPreview()
{
    // With no-op callbacks, neither button does anything in the preview.
    DeleteDialog({}, {})
}
