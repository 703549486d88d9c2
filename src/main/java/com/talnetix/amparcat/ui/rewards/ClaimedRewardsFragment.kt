/*
 * Lists rewards of type "claimed" with the claimed info text and empty-list message.
 */
package com.talnetix.amparcat.ui.rewards

import com.talnetix.amparcat.R

class ClaimedRewardsFragment : BaseRewardsFragment(
    type = "claimed",
    descriptionResId = R.string.rewards_info_claimed,
    emptyTextResId = R.string.rewards_empty_claimed
) {
    public companion object {
        const val ScreenName = "rewards_claimed"
    }
}
