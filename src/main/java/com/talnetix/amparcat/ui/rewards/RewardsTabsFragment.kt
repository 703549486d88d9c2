/*
 * Hosts the rewards screen: a view pager with three tabs, kept in step with a bottom tab bar. The
 * companion object starts it in a list activity and rebuilds it from an arguments bundle. After
 * the view is created, navigation is wired, then the pager, then the claimed-tab badge. Finally
 * the starting tab is picked from the preferred-screen argument or from the session's reward
 * counts. Bus updates refresh the badge only.
 */
package com.talnetix.amparcat.ui.rewards

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.squareup.otto.Subscribe
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentRewardsBinding
import com.talnetix.amparcat.model.events.RewardsUpdatedEvent
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity

class RewardsTabsFragment : BaseBindingFragment<FragmentRewardsBinding>(
    titleResId = R.string.rewards
) {

    companion object {
        private const val TAG = "RewardsTabsFragment"
        /**
         * This is the argument key under which the preferred screen is passed and later read back.
         */
        private const val PreferredScreen = "preferredScreen"

        fun openActivity(context: Context?, preferredScreen: String? = null) {
            Log.d(TAG, "openActivity preferredScreen=$preferredScreen")
            // The preferred screen goes into the extras map even when it is null.
            UserListActivity.start(
                context, "rewards", mapOf(
                    PreferredScreen to preferredScreen,
                )
            )
        }

        /**
         * The bundle becomes the fragment's arguments unchanged, so the preferred-screen key
         * inside it drives the starting tab.
         */
        fun createWith(bundle: Bundle?): RewardsTabsFragment {
            return RewardsTabsFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentRewardsBinding {
        return FragmentRewardsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pager adapter must exist before openScreen switches pages, so the wiring comes
        // before the tab choice below.
        setUpNavigation()
        setupViewPager()
        updateBadges()

        Log.d(
            TAG,
            "onViewCreated rewards count: active=${SessionUtils.rewards.activeCount} claimed=${SessionUtils.rewards.claimedCount}"
        );

        val preferredScreen = arguments?.getString(PreferredScreen)
        Log.d(TAG, "onViewCreated arguments=${arguments}")
        Log.d(TAG, "onViewCreated preferredScreen=${preferredScreen}")

        // A given preferred screen wins: only "rewards_claimed" moves to position 1, and any other
        // value stays on the first tab. Without one, the claimed tab opens when there are no
        // active rewards but some claimed, for example active 0 and claimed 3.
        if (preferredScreen != null) {
            if (preferredScreen == "rewards_claimed") {
                openScreen(1)
            }
        } else {
            if (SessionUtils.rewards.activeCount == 0 && SessionUtils.rewards.claimedCount > 0) {
                Log.d(TAG, "onViewCreated should auto-open 'active' screen")
                openScreen(1)
            }
        }
    }

    /**
     * The pager and the bottom bar are both moved, so the two stay in step; the pager switch is
     * not animated.
     */
    private fun openScreen(position: Int) {
        Log.d(TAG, "openScreen position=$position")
        binding?.viewPager?.setCurrentItem(position, false)
        binding?.bottomBar?.selectTabAtPosition(position, false)
    }

    private fun setUpNavigation() {
        // An unknown tab id leaves the pager unchanged.
        binding?.bottomBar?.setOnTabSelectListener { newTabId ->
            val position = binding?.bottomBar?.findPositionForTabWithId(newTabId)
                ?: return@setOnTabSelectListener
            Log.d(TAG, "setUpNavigation on tab selected position=$position")
            binding?.viewPager?.setCurrentItem(position, false)

            // The current page's fragment is found by its "android:switcher:<pager id>:<position>"
            // tag. onResumeTab is called only when that fragment is a BaseRewardsFragment.
            binding?.viewPager?.let { viewPager ->
                val fragment = childFragmentManager.findFragmentByTag(
                    "android:switcher:" + R.id.viewPager + ":" + viewPager.currentItem
                )
                fragment.let { fragment ->
                    fragment as? BaseRewardsFragment ?: return@let
                    fragment.onResumeTab()
                }
            }
        }
    }

    private fun setupViewPager() {
        val adapter = RewardsTabsAdapter(childFragmentManager)
        binding?.viewPager?.adapter = adapter
        // A limit of 3 covers all three pages, so switching tabs keeps every page alive.
        binding?.viewPager?.offscreenPageLimit = 3
    }

    @Subscribe
    fun onRewardsUpdated(event: RewardsUpdatedEvent) {
        updateBadges()
    }

    /**
     * A positive claimed count is shown on the claimed tab, and zero removes the badge. Nothing
     * happens while the binding is null.
     */
    private fun updateBadges() {
        val claimedTab = binding?.bottomBar?.getTabWithId(R.id.tab_claimed)
        if (SessionUtils.rewards.claimedCount > 0) {
            claimedTab?.setBadgeCount(SessionUtils.rewards.claimedCount)
        } else {
            claimedTab?.removeBadge()
        }
    }

}
