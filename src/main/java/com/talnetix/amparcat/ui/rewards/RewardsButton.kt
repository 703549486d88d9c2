/*
 * A custom view that shows a rewards icon with a number badge, both refreshed from the session's
 * reward counts. It draws once on creation. While attached to a window, it listens on the event
 * bus and redraws on each rewards update. Clicks set on this view go to the inner button.
 */
package com.talnetix.amparcat.ui.rewards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import com.squareup.otto.Subscribe
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ButtonRewardsBinding
import com.talnetix.amparcat.model.events.RewardsUpdatedEvent
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.utils.BusHelper

class RewardsButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated without a parent and then added as this frame's only child in init.
     */
    private val binding = ButtonRewardsBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
        // The icon is drawn at construction, so it is correct before any update event arrives.
        updateUI()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with unregistration on detach, so events only reach buttons that
        // are on screen.
        BusHelper.getBus().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BusHelper.getBus().unregister(this)
    }

    @Subscribe
    fun onRewardUpdated(event: RewardsUpdatedEvent) {
        updateUI()
    }

    /**
     * Clicks go to the inner button, which is the view that actually receives the touches.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.rewardsButton.setOnClickListener(l)
    }

    private fun updateUI() {
        binding.root.visibility = View.VISIBLE
        // Active rewards take priority over claimed ones. For example, active 2 and claimed 5
        // shows the active icon with badge 2. With both at 0, the inactive icon is shown with
        // badge 0.
        if (SessionUtils.rewards.activeCount > 0) {
            // show active
            binding.rewardsButton.setImageDrawable(
                AppCompatResources.getDrawable(context, R.drawable.ic_rewards_active)
            )
            binding.badge.setNumber(SessionUtils.rewards.activeCount)
        } else if (SessionUtils.rewards.claimedCount > 0) {
            // show claimed
            binding.rewardsButton.setImageDrawable(
                AppCompatResources.getDrawable(context, R.drawable.ic_rewards_claimed)
            )
            binding.badge.setNumber(SessionUtils.rewards.claimedCount)
        } else {
            // show inactive
            binding.rewardsButton.setImageDrawable(
                AppCompatResources.getDrawable(context, R.drawable.ic_rewards_inactive)
            )
            binding.badge.setNumber(0)
        }
    }

}
