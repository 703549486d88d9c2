/*
 * Gives the pager three fixed tabs: available, claimed, then terms. A non-null fragment from the
 * base adapter is reused before a new one is created.
 */
package com.talnetix.amparcat.ui.rewards

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.talnetix.amparcat.ui.base.PersistableFragmentPagerAdapter

@Suppress("DEPRECATION")
class RewardsTabsAdapter(fm: FragmentManager) : PersistableFragmentPagerAdapter(fm) {
    override fun getItem(index: Int): Fragment {
        super.getItem(index)?.also { return it }
        return when (index) {
            0 -> AvailableRewardsFragment()
            1 -> ClaimedRewardsFragment()
            else -> RewardsTermsInfoFragment()
        }
    }

    override fun getCount(): Int {
        return 3
    }
}
