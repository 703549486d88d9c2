/*
 * Lists rewards of one type string in a paged, searchable list and lets the user claim or use a
 * reward from its row. Each page is fetched from the API together with the last known location.
 * Row buttons in the nested Adapter's ViewHolder call back through RewardCellListener, which the
 * fragment itself implements. Claim and use both show loading, call the rewards session object,
 * then clear loading and reload the list before any server message is shown. After a use, the
 * message alert must be dismissed before the usage instructions popup appears.
 */
package com.talnetix.amparcat.ui.rewards

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemRewardBinding
import com.talnetix.amparcat.model.Reward
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.events.RewardsUpdatedEvent
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.RewardsResponseData
import com.talnetix.amparcat.model.responses.UseRewardResponseData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.list.BaseListAdapter
import com.talnetix.amparcat.ui.base.list.BaseListFragment
import com.talnetix.amparcat.utils.UIUtil
import com.talnetix.amparcat.utils.UrlUtils
import com.talnetix.amparcat.utils.location.LocationUtils

/**
 * type goes to the API as the reward filter and to each row binding. The other arguments pass
 * through to BaseListFragment, with paging fixed on at 20 items per page.
 */
open class BaseRewardsFragment(val type: String,
                               titleResId: Int = 0,
                               title: String? = null,
                               descriptionResId: Int = 0,
                               emptyTextResId: Int = 0,
                               emptyText: String? = null,
                               descriptionInList: Boolean = false,
                               showSearchInput: Boolean = true,
                               searchInputPlaceholderResId: Int? = R.string.search_through_rewards)
    : BaseListFragment<Reward>(titleResId,
    title,
    descriptionResId,
    emptyTextResId,
    emptyText,
    descriptionInList = descriptionInList,
    pagingEnabled = true,
    pagingSize = 20,
    showSearchInput = showSearchInput,
    searchInputPlaceholderResId = searchInputPlaceholderResId),
    RewardCellListener {

    companion object {
        private const val TAG = "BaseRewardsFragment"
    }

    /**
     * Set in createAdapter so the alert callbacks can log its item count. It stays null until the
     * list asks for an adapter.
     */
    private var adapter: Adapter? = null

    override fun onItemPressed(item: Reward, position: Int?) {
        super.onItemPressed(item, position)

        Log.d(TAG, "onItemSelected item=$item")

    }

    override fun onRedeemClick(item: Reward) {
        Log.d(TAG, "onRedeemClick item=$item")

        claimReward(item)
    }

    override fun onUseClick(item: Reward) {
        Log.d(TAG, "onUseClick item=$item")

        useReward(item)
    }

    /**
     * Does nothing when the reward has no link.
     */
    override fun onLargeImagePressed(item: Reward) {
        item.link_u_r_l?.let { url ->
            UrlUtils.openUrlIn(activity, url)
        }
    }

    /**
     * Loading is cleared and the list reloaded whether or not the claim produced a message. An
     * alert appears only for a non-null message.
     */
    private fun claimReward(item: Reward) {
        setLoading(true)

        SessionUtils.getRewards().claimReward(item.id) { message, error ->
            setLoading(false)

            reloadData()

            if(message != null) {
                UIUtil.showAppAlert(activity, message = message,
                    onSelectedButtons = UIUtil.AlertButton(negative = "OK", action = {
                        Log.d(TAG, "on reward message ok pressed, itemCount=${adapter?.itemCount}, activity=$activity")
                    }))
            }
        }
    }

    /**
     * The location lookup runs first so the use request can carry it. The location may be null and
     * is passed on as it stands.
     */
    private fun useReward(reward: Reward) {
        setLoading(true)

        LocationUtils.getLastKnownLocation(context) { location ->
            SessionUtils.getRewards().useReward(reward.id, location) { data, error ->
                setLoading(false)

                reloadData()

                handleUseMessage(data) { // if message is empty, then it is handled instantly (callback)
                    handleUsageInstructions(reward, data)
                }

            }
        }
    }

    /**
     * Runs callback at once when there is no message, meaning null data or a null or empty
     * message. Otherwise it shows the message in an alert and runs callback only when OK is
     * pressed, so the next step waits for the user.
     */
    fun handleUseMessage(data: UseRewardResponseData?, callback: () -> Unit) {
        if(data?.message.isNullOrEmpty()) {
            // nothing to do here, call callback method
            callback()
        } else {
            data?.message?.let { message ->
                UIUtil.showAppAlert(activity, message = message,
                    onSelectedButtons = UIUtil.AlertButton(negative = "OK", action = {
                        Log.d(TAG, "on reward message ok pressed, itemCount=${adapter?.itemCount}, activity=$activity")
                        callback()
                    }))
            }
        }
    }

    /**
     * The popup appears only when both data and its usage are present. It gets distance, duration
     * and location from the same response.
     */
    fun handleUsageInstructions(reward: Reward, data: UseRewardResponseData?) {
        data?.let {
            data.usage?.let { usage ->
                RewardInstructionsPopup.show(activity, reward, usage, data.distance_km, data.duration_minutes, data.location)
            }
        }
    }

    /**
     * Stores the adapter in the field before returning it, so the non-null assertion holds.
     */
    override fun createAdapter(): BaseListAdapter<Reward> {
        adapter = Adapter(type, this, this)
        return adapter!!
    }

    /**
     * Otto calls this for each RewardsUpdatedEvent posted while the fragment is registered on the
     * bus. The active count is only logged.
     */
    @Subscribe
    public fun onRewardsUpdated(event: RewardsUpdatedEvent) {
        Log.d(TAG, "onRewardsUpdated ${SessionUtils.getRewards().getActiveCount()} rewards")
        // reload data
        reloadData()
    }


    /**
     * Reloads unconditionally each time it is called. Nothing here checks whether the data is
     * stale.
     */
    public fun onResumeTab() {
        Log.d(TAG, "onResumeTab $type")

        reloadData()
    }

    override fun onSearchTextChanged(text: String?) {
        super.onSearchTextChanged(text)

        // Stored before reloading because loadData reads searchText for the API query.
        searchText = text
        reloadData()
    }

    /**
     * Fetches one page starting at the caller's offset, with size pagingSize. Without a location,
     * latitude and longitude are sent as 0.0. On failure the callback gets a null list plus the
     * error. On success it gets the rewards list, which is null when the response has no data.
     */
    override fun loadData(offset: Int, callback: (List<Reward>?, String?) -> Unit) {
        LocationUtils.getLastKnownLocation(context) {
            ApiHelper.getApi().getRewards(type, offset, pagingSize, searchText, it?.latitude?:0.0, it?.longitude?:0.0).enqueue(object : ApiCallback<BaseResponse<RewardsResponseData>>() {
                override fun failure(error: String?) {
                    super.failure(error)
                    callback(null, error)
                }

                override fun success(data: BaseResponse<RewardsResponseData>) {
                    callback(data.data?.rewards, null)
                }
            })
        }
    }

    /**
     * Rows can be expanded several at a time (ExpandMode.Multi), and each row's id is the reward's
     * id string.
     */
    private class Adapter(val type: String, listener: ClickListener<Reward>, val rewardListener: RewardCellListener)
        : BaseListAdapter<Reward>(listener, ExpandMode.Multi) {

        override fun getItemIdString(item: Reward): String {
            return item.id
        }

        override fun createItemViewHolder(parent: ViewGroup, viewType: Int, listener: ClickListener<Reward>): RecyclerView.ViewHolder {
            return ViewHolder(type, ItemRewardBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener, rewardListener)
        }

        open class ViewHolder(val type: String,
                         val binding: ItemRewardBinding,
                         listener: ClickListener<Reward>,
                         val rewardListener: RewardCellListener) : BaseListAdapter.ViewHolder<Reward>(binding, binding.container, listener) {

            /**
             * Listeners are set once per holder, and each reads the item last bound in updateUI. A
             * click before the first bind does nothing.
             */
            init {
                binding.redeemButton.setOnClickListener {
                    item?.let {
                        rewardListener.onRedeemClick(it)
                    }
                }

                binding.largeImageView.setOnClickListener {
                    item?.let {
                        rewardListener.onLargeImagePressed(it)
                    }
                }

                binding.useButton.setOnClickListener {
                    item?.let {
                        rewardListener.onUseClick(it)
                    }
                }
            }

            private var item: Reward? = null

            /**
             * Records the item for the click handlers, so each button acts on the reward currently
             * shown rather than one the recycled view held earlier.
             */
            override fun updateUI(item: Reward, isExpanded: Boolean) {
                super.updateUI(item, isExpanded)

                Log.d(TAG, "updateUI " + item)
                this.item = item
                RewardUIUtils.bind(itemView.context, type, binding, item, isExpanded)
            }
        }
    }

}
