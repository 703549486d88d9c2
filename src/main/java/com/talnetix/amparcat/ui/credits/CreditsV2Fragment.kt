/*
 * Shows the credits screen: the user's current credits, an optional lottery-usable balance, a
 * scrollable transaction history, a transfer button behind a feature flag and an add-credits
 * button. The fragment creates three view models once per instance and passes them, with two
 * navigation callbacks, into the stateless CreditsScreen composable, which reads their state
 * during composition. Each resume reloads the transaction list, and destroy tears down the credits
 * and balance view models. Transaction timestamps are parsed from an offset-bearing string and
 * re-rendered in a short day-first form, and any row whose date fails to parse simply omits it.
 */
package com.talnetix.amparcat.ui.credits

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsFlow
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.model.Transaction
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppInfo
import com.talnetix.amparcat.ui.compose.AppListDivider
import com.talnetix.amparcat.ui.compose.AppListView
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.appClickable
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.unleash.UnleashHandler
import java.text.SimpleDateFormat
import java.util.Locale

class CreditsV2Fragment : BaseComposeFragment(R.string.title_credits) {
    /**
     * Built directly rather than through a ViewModelProvider, so these live and die with this
     * fragment instance and are not kept across its recreation.
     */
    private val transactionsVM = CreditTransactionsViewModel()
    private val currentCreditsVM = CurrentCreditsViewModel()
    private val balanceVM = CreditsBalanceViewModel("AmParcatLoto")

    @Composable
    override fun buildComposeContent() {
        // Keyed on the fragment so recomposition reuses the same lambda; the activity is looked up
        // only when the button is tapped, not at composition time.
        val transaction = remember(this) { { UserListActivity.start(activity as Context, "creditsTransactions") } }
        val recharge = remember(this) { { RechargeCreditsFlow.open(activity as Context) } }
        CreditsScreen(
            transactionsVM = transactionsVM,
            currentCreditsVM = currentCreditsVM,
            balanceVM = balanceVM,
            onPressTransfer = transaction,
            onPressAddCredits = recharge,
        )
    }

    /**
     * Runs on every return to the screen, including coming back from the transfer and recharge
     * screens this fragment opens, so the history is refetched each time.
     */
    override fun onResume() {
        super.onResume()
        transactionsVM.reload()
    }

    override fun onDestroy() {
        super.onDestroy()
        currentCreditsVM.destroy()
        balanceVM.destroy()
    }
}

/**
 * Parses timestamps like "2023-12-04T14:05:17+0200"; presentFormat then prints them in the
 * device's default time zone, so on a UTC device that example shows as "04/12/2023 12:05".
 */
private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
private val presentFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US)

/**
 * Returns null when the transaction has no date, when parse yields null or when parse throws, so
 * the caller can skip the date line instead of showing raw text.
 */
private fun getTransactionDate(transaction: Transaction): String? {
  val addedDate = transaction.addedDate ?: return null
  return try {
    format.parse(addedDate)?.let {
      presentFormat.format(it)
    }
  } catch (_: Exception) {
    null
  }
}

@Composable
private fun CreditTransactionItem(transaction: Transaction) {
  // Zero counts as not positive, so a 0 amount gets no plus sign and the red colour, the same as a
  // debit.
  val isPositive = transaction.amount > 0
  val context = LocalContext.current
  Row(
    verticalAlignment = Alignment.CenterVertically,
    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
  ) {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
      modifier = Modifier
        .weight(1f)
        .padding(end = 8.dp)
    ) {
      transaction.name?.let {
        AppText(text = it, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
      }
      getTransactionDate(transaction)?.let {
        AppText(
          text = it,
          fontSize = 14.sp,
          color = colorResource(R.color.dark_gray)
        )
      }
    }
    // The plus sign is added only for credits; the number itself comes from
    // FormatUtils.formatCredits.
    AppText(
      text = "${if (isPositive) "+" else ""}${FormatUtils.formatCredits(transaction.amount, context, 6)}",
      color = colorResource(if (isPositive) R.color.blue_text else R.color.red),
      fontSize = 16.sp,
      fontWeight = FontWeight.Bold
    )
  }
}

@Composable
private fun CreditsScreen(
  transactionsVM: CreditTransactionsViewModel,
  currentCreditsVM: CurrentCreditsViewModel,
  balanceVM: CreditsBalanceViewModel,
  onPressTransfer: () -> Unit,
  onPressAddCredits: () -> Unit,
) {
  Column(
    modifier = Modifier.background(
      color = Color.White
    )
  ) {
    AppInfo(
      stringResource(R.string.use_credits_payment_method_message)
    )
    Row(
      verticalAlignment = Alignment.CenterVertically,
      modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
          .weight(1f)
          .padding(end = 8.dp)
      ) {
        // credits is a Double in the view model but is formatted as a Float.
        AppText(
          text = "${FormatUtils.formatCredits(currentCreditsVM.credits.toFloat())} ${stringResource(R.string.available_credits)}",
          fontWeight = FontWeight.SemiBold,
          color = colorResource(R.color.blue_text),
          fontSize = 16.sp
        )
        // The lottery line appears only once the balance view model has a balance whose usable
        // value is non-null.
        balanceVM.balance?.usable?.let {
          AppText(
            text = "${FormatUtils.formatCredits(it.toFloat())} ${stringResource(R.string.available_credits_for_lotto)}",
            fontWeight = FontWeight.SemiBold,
            color = colorResource(R.color.green_text),
            fontSize = 14.sp
          )
        }
      }
      // The flag is read on each composition, and when it is off, the credits column alone fills
      // the row.
      if (UnleashHandler.getFeature(UnleashHandler.Feature.CreditsTransfer))
        Column(
          horizontalAlignment = Alignment.CenterHorizontally,
          modifier = Modifier
            .padding(2.dp)
            .background(
              color = Color.White,
              shape = RoundedCornerShape(2.dp)
            )
            .appClickable { onPressTransfer() }
        ) {
          Image(painterResource(id = R.drawable.transfer_icon), null, Modifier.size(30.dp))
          AppText(text = "Transfer", color = colorResource(R.color.blue_text), fontSize = 10.sp)
        }
    }
    AppListDivider()
    // weight(1f) gives the list all height left over, keeping the lower divider and the
    // add-credits button pinned to the bottom.
    Box(contentAlignment = Alignment.TopStart, modifier = Modifier.weight(1f)) {
      // Items arrive untyped from AppListView and are cast, so this view model's list must hold
      // only Transaction objects.
      AppListView(transactionsVM) { item ->
        CreditTransactionItem(item as Transaction)
      }
    }
    AppListDivider()
    Box(contentAlignment = Alignment.TopStart, modifier = Modifier.padding(16.dp)) {
      AppCtaButton(
        text = stringResource(R.string.add_credits),
        onClick = onPressAddCredits
      )
    }
  }
}

/**
 * Renders one credit and one debit with identical names, so both colour and sign branches of
 * CreditTransactionItem show side by side, next to fresh credits and balance view models.
 */
@Preview
@Composable
fun CreditsScreenPreview() {
  CreditsScreen(
    CreditTransactionsViewModel(
      listOf(
        Transaction(
          "1",
          49.99f,
          "2023-12-04T14:05:17+02:00",
          name = "Plata Parcare baneasa pe timp de iarna"
        ),
        Transaction(
          "1",
          -49.99f,
          "2023-12-04T14:05:25+02:00",
          name = "Plata Parcare baneasa pe timp de iarna"
        ),
      )
    ),
    CurrentCreditsViewModel(),
    CreditsBalanceViewModel("AmParcatLoto"),
    {},
    {}
  )
}
