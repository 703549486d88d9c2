/*
 * Shows the user's parking subscriptions as a paged list, fetching LOADING_LIMIT items at a time
 * from the API and appending them. The first page is requested when the view is created. Further
 * pages are requested whenever a scroll leaves the list unable to scroll further down. mOffset,
 * loading and the shared subscriptions list coordinate these requests: loading blocks overlapping
 * calls, and mOffset stops paging once a page comes back short. Tapping a row opens the
 * single-subscription details fragment in the hosting UserListActivity.
 */
package com.talnetix.amparcat.ui.account.subscription

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentListBinding
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.ParkingSubscriptionsResponseData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.utils.AnalyticsUtils
import java.util.ArrayList

class ParkingSubscriptionsFragment : BaseBindingFragment<FragmentListBinding>(),
    ParkingSubscriptionsAdapter.Listener {

    /**
     * This same ArrayList instance is handed to the adapter, so each response is appended here and
     * the list is then reassigned to redraw.
     */
    var subscriptions: ArrayList<ParkingSubscription> = arrayListOf()
    val adapter: ParkingSubscriptionsAdapter =
        ParkingSubscriptionsAdapter(this)
    /**
     * Offset of the next page to request; it is advanced as soon as a request is sent, not when
     * the response arrives.
     */
    private var mOffset: Int = 0
    private var loading = false
    val LOADING_LIMIT = 5

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentListBinding {
        return FragmentListBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpContent()
        updateUI()
        AnalyticsUtils.screenTrackingAnalytics("Abonamente")
        loadSubscriptions()
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(getString(R.string.title_parking_subscriptions))
    }

    private fun setUpContent() {
        binding?.flTvMessage?.setText(R.string.parking_subscriptions_message)
        binding?.flTvEmptyView?.setText(R.string.no_parking_subscriptions)
        binding?.flTvEmptyView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        binding?.flList?.setEmptyView(binding?.flTvEmptyView)
        binding?.flList?.layoutManager = LinearLayoutManager(activity)
        binding?.flList?.adapter = adapter
        binding?.flList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) returning false means the bottom has been reached. Calls
                // made while a request is still running return early in loadSubscriptions.
                if (!recyclerView.canScrollVertically(1)) loadSubscriptions()
            }
        })
        binding?.flBtnAddCard?.visibility = View.GONE
    }

    private fun updateUI() {
        // Reassigning triggers the adapter setter's notifyDataSetChanged, even though the list
        // reference does not change.
        adapter.subscriptions = subscriptions
    }

    private fun loadSubscriptions() {
        if (loading) return
        Log.d("ParkingSubscriptions", "loadSubscriptions mOffset=$mOffset")
        // Paging continues only while the shown rows keep up with the offset. Example: offset 0
        // with 0 rows loads, and the offset becomes 5. If 5 rows come back, 5 <= 5 and the next
        // page loads. If only 3 come back, 5 > 3 and no further request is made.
        if (mOffset <= adapter.itemCount) {
            loading = true
            ApiHelper.getApi().getParkingSubscriptions(mOffset, LOADING_LIMIT)
                .enqueue(object : ApiCallback<BaseResponse<ParkingSubscriptionsResponseData?>>() {

                    override fun success(data: BaseResponse<ParkingSubscriptionsResponseData?>?) {
                        loading = false
                        Log.d("ParkingSubscriptions", "loadTransactions onSuccess ")
                        // A missing body or list counts as an empty page, which ends further
                        // paging through the offset check.
                        subscriptions.addAll(data?.data?.subscriptions ?: listOf())
                        updateUI()
                    }

                    override fun failure(error: String) {
                        loading = false
                        // Step the offset back so the failed page can be requested again
                        mOffset -= LOADING_LIMIT
                    }
                })
            // Runs right after enqueue, before either callback, so the decrement in failure undoes
            // this step.
            mOffset += LOADING_LIMIT
        }
    }

    /**
     * Acts only when the host is a UserListActivity; otherwise the tap does nothing.
     */
    override fun onSubscriptionSelected(subscription: ParkingSubscription) {
        (activity as? UserListActivity)?.addFragment(
            ParkingSubscriptionFragment.createWith(subscription)
        )
    }
}
