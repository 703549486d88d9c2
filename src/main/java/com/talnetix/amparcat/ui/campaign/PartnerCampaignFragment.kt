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

class PartnerCampaignFragment : BaseComposeFragment() {

    private var campaign: PartnerCampaign? = null

    companion object {

        private const val TAG: String = "PartnerCampaignFragment"
        const val Name: String = "PartnerCampaignFragment"

        /**
         * The campaign travels under the "campaign" key, and both createWith and onCreate read it
         * back from that key.
         */
        fun open(context: Context?, campaign: PartnerCampaign) {
            UserListActivity.start(
                context, Name, mapOf("campaign" to campaign)
            )
        }

        fun createWith(bundle: Bundle): PartnerCampaignFragment {
            val fragment = PartnerCampaignFragment()
            fragment.arguments = bundle

            // API 33 added the typed getParcelable. Older versions need the untyped call.
            val campaign = if (Build.VERSION.SDK_INT >= 33)
                bundle.getParcelable("campaign", PartnerCampaign::class.java) else
                bundle.getParcelable<PartnerCampaign>("campaign")
            val vodafoneCampaign = SessionCampaignsUtils.getVodafoneCampaign()

            Log.d(TAG, "createWith: campaign: ${campaign?.slug} vodafone: ${vodafoneCampaign.slug}")

            // Only the campaign whose slug matches the session's Vodafone campaign gets a title
            // that depends on registration. Other campaigns keep the default title.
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

        // Reads from arguments because those are kept when the fragment is recreated.
        campaign = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33)
                it.getParcelable("campaign", PartnerCampaign::class.java) else
                it.getParcelable<PartnerCampaign>("campaign")
        }
    }

    @Composable
    override fun buildComposeContent() {
        PartnerCampaignScreen(
            viewModel = PartnerCampaignViewModel(campaign)
        ) {
            Log.d(TAG, "onConfirmSuccess")
            // Finishes the activity 300 ms after success. It is skipped when the fragment has no
            // activity or the activity is already finishing.
            CoroutineScope(Dispatchers.Main).launch {
                delay(300)
                activity?.takeIf { !it.isFinishing }?.finish()
            }
        }
    }
}
