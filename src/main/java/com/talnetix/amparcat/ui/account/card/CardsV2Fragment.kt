/*
 * Shows the card list as a Compose screen inside UserListActivity and reports the user's pick back
 * to the calling activity. open and openForResult wrap Options under the "options" key, with
 * builds the fragment from such a bundle, and onCreate unwraps it. The title, the add-new-card
 * entry and close-on-pick therefore follow the caller's choices. Each pick from CardsV2View may
 * end the activity with RESULT_OK, depending on the value and on closeOnPick.
 */
package com.talnetix.amparcat.ui.account.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.compose.runtime.Composable

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.utils.AnalyticsUtils

import kotlinx.parcelize.Parcelize

import org.parceler.Parcels

class CardsV2Fragment : BaseComposeFragment(R.string.title_cards) {

    private var options: CardsV2Fragment.Options? = null

    @Parcelize
    data class Options(val showAddNewCard: Boolean = false, val closeOnPick: Boolean = false, val titleResId: Int? = R.string.title_cards) : Parcelable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or no "options" entry leave options null. Each use below then falls
        // back to its default: the title_cards title, no add-new entry, and staying open.
        options = Parcels.unwrap<CardsV2Fragment.Options>(arguments?.getParcelable("options"))
        titleResId = options?.titleResId ?: R.string.title_cards
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsUtils.screenTrackingAnalytics("Carduri")
    }

    @Composable
    override fun buildComposeContent() {
        CardsV2View(viewModel = CardsV2ViewModel(showAddNewCard = options?.showAddNewCard ?: false)) { value ->
            if (value == null) {
                val intent = Intent().apply {
                    putExtra("KEY_CHOOSE_ANOTHER", true)
                }
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            } else {
                if (options?.closeOnPick == true) {
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            }
        }
    }

    companion object {

        const val Name = "CardsV2Fragment"

        fun open(context: Context, options: CardsV2Fragment.Options? = null) {
            UserListActivity.start(context, Name, mapOf("options" to Parcels.wrap(options)))
        }

        @JvmStatic
        fun openForResult(activity: Activity?, options: CardsV2Fragment.Options? = null, requestCode: Int) {
            UserListActivity.startForResult(activity, Name, mapOf("options" to Parcels.wrap(options)), requestCode)
        }

        @JvmStatic
        fun with(bundle: Bundle): CardsV2Fragment {
            return CardsV2Fragment().apply {
                arguments = bundle
            }
        }

    }
}
