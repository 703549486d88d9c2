/*
 * Hosts the scheduled-tickets screen in Compose, passing its schedule view model and its balance
 * view model to LotoScheduleStack. The fragment owns both view models for its whole life. It
 * reloads the balance on every resume and lets the schedule view model handle back presses first.
 * The info menu item fetches the config asynchronously, then shows either a web page or a built-in
 * alert.
 */
package com.talnetix.amparcat.ui.loto.schedule

import android.view.MenuItem
import androidx.compose.runtime.Composable
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.credits.CreditsBalanceViewModel
import com.talnetix.amparcat.ui.loto.LotoBaseFragment
import com.talnetix.amparcat.ui.loto.config.LotoConfigService
import com.talnetix.amparcat.utils.UIUtil

class LotoScheduleFragment: LotoBaseFragment(R.string.automated_tickets , menuResId = R.menu.menu_loto_scheduled) {
    private val viewModel = LotoSchedulesViewModel()
    private val lotoBalanceVM = CreditsBalanceViewModel("AmParcatLoto")

    @Composable
    override fun buildComposeContent() {
        LotoScheduleStack(getUserListActivity(), viewModel, lotoBalanceVM)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_loto_scheduled_info -> {
                LotoConfigService.getConfig {
                    // The config arrives in a callback that may run after the fragment has been
                    // detached, and calling getString on a detached fragment throws.
                    if (!isAdded) return@getConfig
                    val scheduledInfoUrl = it?.scheduledInfoUrl
                    if (scheduledInfoUrl != null) {
                        UIUtil.showWebViewAlert(context, scheduledInfoUrl, title = getString(R.string.automated_tickets))
                    } else {
                        UIUtil.showAppAlert(
                            context,
                            title = R.string.automated_tickets,
                            message = R.string.scheduled_tickets_info_message,
                            messageSize = R.dimen.text_medium,
                            messageFont = R.font.sf_compact_text_regular,
                            messageAlignment = 2,
                            cancelable = true
                        )
                    }
                }
                // Returns true at once, before the config callback runs, so the menu item counts
                // as handled whatever the config turns out to be.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed(): Boolean {
        // The schedule view model gets the first chance to consume back, and the base class
        // handles it only when that returns false.
        if (viewModel.onBackPressed()) return true
        return super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the shown balance each time the screen returns to the foreground.
        lotoBalanceVM.loadBalance()
    }
}
