/*
 * Hosts a Compose screen backed by a view model it creates itself, whose save and location
 * callbacks go to the activity from getUserListActivity; location is initialised when content is
 * built and again on each location status change.
 */
package com.talnetix.amparcat.ui.loto.profile

import android.content.Context
import androidx.compose.runtime.Composable
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.utils.UIUtils
import com.talnetix.amparcat.utils.getPresenterActivity

class LotoProfileFragment : BaseComposeFragment(R.string.lottery_profile) {

    private val viewModel = LotoProfileViewModel(
        onSaveSuccess = { getUserListActivity()?.removeLast() },
        onRequestLocation = { getUserListActivity()?.requestLocationWithHandler() }
    )

    @Composable
    override fun buildComposeContent() {
        context?.apply {
            // Runs on every recomposition and is skipped while no context is attached.
            viewModel.initLocation(this)
        }
        LotoProfileScreen(viewModel)
    }

    override fun onLocationStatusChange() {
        super.onLocationStatusChange()
        context?.apply {
            viewModel.initLocation(this)
        }
    }

    companion object {
        fun presentWithPopup (context: Context) {
            // The fragment is added only when the alert's button callback fires.
            UIUtils.showAlert(
                context,
                R.string.complete_profile_required_message
            ) { _, _ ->
                context.getPresenterActivity()?.addFragment(LotoProfileFragment())
            }
        }
    }
}
