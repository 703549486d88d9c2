/*
 * Callbacks for a reward row's redeem, use and large-image taps.
 */
package com.talnetix.amparcat.ui.rewards

import com.talnetix.amparcat.model.Reward

 interface RewardCellListener {
    fun onRedeemClick(item: Reward)
    fun onUseClick(item: Reward)
    fun onLargeImagePressed(item: Reward)
}
