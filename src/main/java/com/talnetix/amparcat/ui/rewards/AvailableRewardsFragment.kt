/*
 * Shows rewards of type "pending" under the rewards title and info text. Once the city for the
 * current location is resolved, it picks which empty-list message to show.
 */
package com.talnetix.amparcat.ui.rewards

import android.os.Bundle
import android.util.Log
import com.talnetix.amparcat.R
import com.talnetix.amparcat.session.SessionUtils

class AvailableRewardsFragment : BaseRewardsFragment(
    type = "pending",
    titleResId = R.string.rewards,
    descriptionResId = R.string.rewards_info
) {
    public companion object {
        const val ScreenName = "rewards_available"
        private const val TAG = "AvailableRewardsFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        context?.let { context ->
            SessionUtils.getCityForCurrentLocation(context) { city ->
                Log.d(TAG, "onCreate city=$city")
                // A null city, or a city whose isCreditsDisabled is false or null, gets
                // rewards_empty_available. Only an explicit true selects the credits-disabled
                // text.
                setEmptyText(if (city?.isCreditsDisabled == true) R.string.rewards_empty_credits_disabled else R.string.rewards_empty_available)
            }
        }
    }

}
