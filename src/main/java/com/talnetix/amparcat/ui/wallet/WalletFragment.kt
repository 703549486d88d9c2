package com.talnetix.amparcat.ui.wallet

import android.os.Bundle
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

class WalletFragment : BaseComposeFragment(R.string.wallet), IHomeFragment {

    companion object {
        private const val TAG = "WalletFragment"
    }

    private val viewModel = WalletViewModel()
    private val currentCreditsVM = CurrentCreditsViewModel()
    private val balanceVM = CreditsBalanceViewModel("AmParcatLoto")

    private lateinit var stripeHandler: StripeHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is refreshed in onCreate, onViewCreated and onResume so the snapshot is
        // current whenever the screen comes back into view.
        updateViewModel()

        // Stripe
        stripeHandler = StripeHandler(appCompatActivity ?: return)
        // The answer arrives through the callback. Until it does, the wallet treats Google Pay as
        // unavailable.
        stripeHandler.isReadyToPay {
            Log.d(TAG, "isReadyToPay $it")
            viewModel.googlePayEnabled = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViewModel()
    }

    override fun onResume() {
        super.onResume()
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

    /**
     * Every bus event below triggers the same full refresh rather than updating a single field.
     */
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
        // When the fragment has no context, for example after detach, the refresh is skipped
        // silently.
        viewModel.update(this.context ?: return)
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun updateLanguage() {
    }

    /**
     * The three view models are created with the fragment, so they are destroyed together with it
     * here.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.destroy()
        currentCreditsVM.destroy()
        balanceVM.destroy()
    }

}
