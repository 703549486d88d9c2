/*
 * Builds the wallet tab as a Compose screen backed by three view models, which the fragment
 * creates itself and destroys in onDestroy. WalletViewModel is refreshed from the current context
 * in onCreate, onViewCreated and onResume, and again on each subscribed bus event (loto config,
 * region, car documents, user and feature-flag updates). WalletScreen reads the view models' state
 * to build a scrolling list. Its sections are: loto entries when allowed, rewards, the RCA
 * purchase entry with an expiry reminder, and credit balances with recharge options. The Stripe
 * readiness result is stored in the view model's googlePayEnabled flag.
 */
package com.talnetix.amparcat.ui.wallet

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import android.util.Log
import android.view.View
import androidx.compose.runtime.Composable
import com.squareup.otto.Subscribe
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.events.AppUserUpdatedEvent
import com.talnetix.amparcat.model.events.CarDocumentsUpdatedEvent
import com.talnetix.amparcat.model.events.RegionChangedEvent
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.credits.CreditsBalanceViewModel
import com.talnetix.amparcat.ui.credits.CurrentCreditsViewModel
import com.talnetix.amparcat.ui.home.IHomeFragment
import com.talnetix.amparcat.ui.loto.config.LotoConfigService
import com.talnetix.amparcat.utils.StripeHandler
import com.talnetix.amparcat.utils.unleash.UnleashHandler
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnetix.amparcat.model.AbstractDocument
import com.talnetix.amparcat.ui.compose.AppListDivider
import com.talnetix.amparcat.ui.compose.AppListItem
import com.talnetix.amparcat.ui.compose.AppListSpacer
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.AppTextFontScaleProvider
import com.talnetix.amparcat.ui.compose.SFCompactFontFamily
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsFlow
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsOptions
import com.talnetix.amparcat.ui.loto.LotoTabsFragment
import com.talnetix.amparcat.ui.revolut.RevolutPromotionalFragment
import com.talnetix.amparcat.ui.rewards.RewardsTabsFragment
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.FormatUtilsKt
import com.talnetix.amparcat.utils.pago.PagoHandler
import java.util.Date

class WalletFragment : BaseComposeFragment(R.string.wallet), IHomeFragment {

    companion object {
        private const val TAG = "WalletFragment"
    }

    /**
     * The view models are built with the fragment object rather than through a provider, so they
     * live exactly as long as this instance and are released only in onDestroy.
     */
    private val viewModel = WalletViewModel()
    private val currentCreditsVM = CurrentCreditsViewModel()
    private val balanceVM = CreditsBalanceViewModel("AmParcatLoto")

    /**
     * Assigned in onCreate only when the host is an AppCompatActivity; in any other case it stays
     * uninitialized and must not be read.
     */
    private lateinit var stripeHandler: StripeHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the Stripe setup, so the wallet state is filled even when the early return
        // below is taken.
        updateViewModel()

        // Stripe
        stripeHandler = StripeHandler(activity as? AppCompatActivity ?: return)
        stripeHandler.isReadyToPay {
            Log.d(TAG, "isReadyToPay $it")
            // Written into Compose state, so the screen recomposes whenever the asynchronous
            // readiness answer arrives.
            viewModel.googlePayEnabled = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads session-derived state on every resume, picking up changes made while the
        // fragment was not in front.
        updateViewModel()
    }

    @Composable
    override fun buildComposeContent() {
        WalletScreen(
            viewModel = viewModel,
            currentCreditsVM = currentCreditsVM,
            balanceVM = balanceVM,
            activity = activity,
        )
    }

    @Subscribe
    fun onLotoConfigUpdated(event: LotoConfigService.ConfigUpdated) {
        updateViewModel()
    }

    @Subscribe
    fun onRegionChanged(event: RegionChangedEvent) {
        updateViewModel()
    }

    @Subscribe
    fun onCarDocumentsUpdated(event: CarDocumentsUpdatedEvent) {
        updateViewModel()
    }

    @Subscribe
    fun onUserUpdated(event: AppUserUpdatedEvent) {
        updateViewModel()
    }

    @Subscribe
    fun onUnleashUpdate(event: UnleashHandler.UpdateEvent) {
        Log.d(TAG, "onUnleashUpdate")
        updateViewModel()
    }

    private fun updateViewModel() {
        // Returns without updating when the fragment has no context, so events arriving while
        // detached are dropped.
        viewModel.update(this.context ?: return)
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun updateLanguage() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // All three view models are destroyed here because this fragment owns them; none of them
        // is recreated afterwards.
        viewModel.destroy()
        currentCreditsVM.destroy()
        balanceVM.destroy()
    }

}

@Composable
private fun CreditsListItem(title: String? = null, subtitle: String? = null, bottomContent: (@Composable () -> Unit)? = null, onClick: (() -> Unit)? = null) {
    AppListItem(
        title = title,
        subtitle = subtitle,
        bottomContent = bottomContent,
        icon = painterResource(R.drawable.ic_credits),
        onClick = onClick
    )
}

@Composable
private fun CreditsDetailsView(model: WalletViewModel, creditsVM: CurrentCreditsViewModel, balanceVM: CreditsBalanceViewModel) {
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                modifier = Modifier.weight(0.7f),
                text = stringResource(R.string.available_credits)
            )
            Text(
                modifier = Modifier.weight(0.3f),
                text = FormatUtilsKt.clean(creditsVM.credits) + " CRD",
                textAlign = TextAlign.End,
                fontWeight = FontWeight.Bold,
                color = colorResource(R.color.blue_text),
            )
        }
        // The row is absent until balanceVM has a balance with a non-null usable value.
        balanceVM.balance?.usable?.let { usable ->
            Log.d("CreditsDetailsView", "usable: $usable, lotoScheduledPaymentAmount: ${model.lotoScheduledPaymentAmount}")
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    modifier = Modifier.weight(0.7f),
                    text = stringResource(R.string.available_credits_for_lotto)
                )
                Text(
                    modifier = Modifier.weight(0.3f),
                    text = FormatUtilsKt.clean(usable) + " CRD",
                    textAlign = TextAlign.End,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(
                        if (usable < model.lotoScheduledPaymentAmount) R.color.red
                        else if (usable < 2 * model.lotoScheduledPaymentAmount) R.color.orange_end_color_gradient
                        else R.color.green_text
                    ),
                )
            }
        }
    }
}

@Composable
fun WalletScreen(viewModel: WalletViewModel, currentCreditsVM: CurrentCreditsViewModel, balanceVM: CreditsBalanceViewModel, activity: Activity?) {
    // Taken from the composition and used by the recharge flows and by the RCA expiry text colour.
    val context = LocalContext.current

    AppTextFontScaleProvider {
        Column(
            modifier = Modifier
                .background(colorResource(R.color.lighter_gray))
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // LOTO (first item if canBeShown)
            if(viewModel.canShowLoto) {
                AppListItem(
                    title = stringResource(R.string.buy_lottery_ticket),
                    titleColor = colorResource(if(viewModel.hasUnseenLotoConfig) R.color.green_text else R.color.parking_date_color),
                    icon = painterResource(R.drawable.loto_clover_green),
                    iconWidth = 30.dp,
                    iconHeight = 45.dp,
                    onClick = {LotoTabsFragment.checkOpenActivity(activity, LotoTabsFragment.Destination.PickGameForTicket)}
                )
                AppListDivider()
                AppListItem(
                    title = stringResource(R.string.purchased_tickets_history),
                    icon = painterResource(R.drawable.ic_agenda_selected),
                    iconWidth = 31.dp,
                    iconHeight = 40.dp,
                    onClick = {LotoTabsFragment.checkOpenActivity(activity, LotoTabsFragment.Destination.History)}
                )
                // The automated tickets entry depends on its own flag inside the loto section.
                if(viewModel.showLotoScheduledTickets) {
                    AppListDivider()
                    AppListItem(
                        title = stringResource(R.string.automated_tickets),
                        icon = painterResource(R.drawable.ic_loto_robot_small_2),
                        iconWidth = 40.dp,
                        iconHeight = 40.dp,
                        onClick = {LotoTabsFragment.checkOpenActivity(activity, LotoTabsFragment.Destination.Scheduled)}
                    )
                }
                // Closes the loto section; nothing in it is drawn when canShowLoto is false.
                AppListSpacer()
            }

            // REWARDS
            AppListItem(
                title = stringResource(R.string.available_rewards),
                icon = painterResource(R.drawable.ic_reward_selected),
                onClick = {RewardsTabsFragment.openActivity(activity, null)}
            )
            AppListDivider()
            AppListItem(
                title = stringResource(R.string.claimed_rewards),
                icon = painterResource(R.drawable.ic_reward),
                onClick = {RewardsTabsFragment.openActivity(activity, "rewards_claimed")}
            )
            AppListSpacer()

            // RCA
            viewModel.rcaDocument?.expireInfo?.let {
                // Keeps the expiry state only when it is Expired, ExpiresToday, ExpiresThisWeek or
                // ExpiresSoon. A missing document, missing info or any other state gives null.
                if(it == AbstractDocument.ExpiredInfo.Expired || it == AbstractDocument.ExpiredInfo.ExpiresToday || it == AbstractDocument.ExpiredInfo.ExpiresThisWeek || it == AbstractDocument.ExpiredInfo.ExpiresSoon) it else null
            }.let { rcaExpireInfo ->
                AppListItem(
                    title = stringResource(R.string.rca_buy_lowest_price),
                    icon = painterResource(R.drawable.logo_pago),
                    iconWidth = 34.dp,
                    bottomContent = {
                        if(rcaExpireInfo != null) {
                            Box(modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(bottom = 16.dp)
                                .background(colorResource(R.color.super_light_gray), shape = RoundedCornerShape(16.dp))) {
                                Row(
                                    modifier = Modifier.padding(horizontal = 16.dp).padding(vertical = 10.dp),
                                    verticalAlignment = Alignment.Bottom
                                ) {
                                    AppText(
                                        text = stringResource(R.string.until),
                                        color = colorResource(R.color.dark_gray),
                                        fontWeight = FontWeight.Medium,
                                        fontFamily = SFCompactFontFamily,
                                        modifier = Modifier.padding(end = 8.dp)
                                    )
                                    AppText(
                                        text = FormatUtils.formatDateToDay(
                                                viewModel.rcaDocument?.expireDate?.let { if (it >= Date()) it else null }
                                                    ?: Date()
                                            ),
                                        color = rcaExpireInfo.getComposeTextColor(context) ?: Color.Black ,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = SFCompactFontFamily,
                                        fontSize = 18.sp,
                                    )
                                }
                            }
                        } else {
                            // Draws nothing but keeps bottomContent non-null for AppListItem.
                            Box(Modifier)
                        }
                    },
                    onClick = {PagoHandler.startRca(activity){PagoHandler.showFinishAlert(activity,it)}}
                )
            }
            AppListSpacer()

            // CREDITS
            CreditsDetailsView(viewModel, currentCreditsVM, balanceVM)
            AppListDivider()
            CreditsListItem(
                title = stringResource(R.string.add_credits_with_revolut),
                bottomContent = { RevolutPromoView() },
                onClick = {RechargeCreditsFlow.open(context, RechargeCreditsOptions(paymentMethod = "RevolutPayment"))}
            )
            AppListDivider()
            CreditsListItem(
                title = stringResource(R.string.add_credits),
                onClick = {RechargeCreditsFlow.open(context)}
            )
            AppListSpacer()
        }
    }
}

@Composable
fun RevolutPromoView(buttonEnabled: Boolean = true) {
    val context = LocalContext.current
    Button(
        shape = RoundedCornerShape(16.dp),
        onClick = {RevolutPromotionalFragment.open(context)},
        enabled = buttonEnabled,
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.super_light_gray)),
        contentPadding = PaddingValues(0.dp, 0.dp),
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.get_10_credits),
                fontWeight = FontWeight.Bold,
                color = Color.Black,
                fontSize = 18.sp,
            )
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(R.string.with_revolut),
                fontWeight = FontWeight.Bold,
                color = colorResource(R.color.revolut_color),
                fontSize = 18.sp,
            )
        }
    }
}
@Preview
@Composable
fun WalletScreenPreview() {
    // Builds real view models, so WalletViewModel's init reads the feature flag and may start a
    // scheduled-count request. With a null activity, every click handler receives null.
    WalletScreen(WalletViewModel().apply{googlePayEnabled = true}, CurrentCreditsViewModel(), CreditsBalanceViewModel("test"), null)
}
