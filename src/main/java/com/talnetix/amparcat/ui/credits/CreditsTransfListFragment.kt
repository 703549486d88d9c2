/*
 * Shows the user's credit transfers in a RecyclerView, loaded from the API in pages of 15 and
 * extended when the user drags down to the last item. A reload resets the page, clears the adapter
 * and bumps loadGeneration, so that responses from older loads are dropped. Reloads happen on
 * start, on resume and on an UpdateTransferListEvent. Users without a phone number get a dialog
 * instead of the list. Selecting a transfer opens its details.
 */
package com.talnetix.amparcat.ui.credits

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.squareup.otto.Subscribe
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.TransCreditsBinding
import com.talnetix.amparcat.model.CreditTransfer
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.events.UpdateTransferListEvent
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.TransfersListResponseData
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.account.phoneNumber.PhoneNumberFragment
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.UIUtils
import com.talnetix.amparcat.utils.contact.ContactsHelper

class CreditsTransfListFragment : BaseBindingFragment<TransCreditsBinding>(R.string.credit_transf), TransfersAdapter.ClickListener {

    companion object {
        const val TAG = "CreditsTransfListFragment"
        /**
         * Opens the shared user-list activity with the creditsTransactions key rather than
         * attaching this fragment directly.
         */
        fun start(activity: Activity) {
            UserListActivity.start(activity, "creditsTransactions")
        }
    }


    /**
     * Starts at zero, goes to getTransfers as its offset argument, and only advances after a full
     * page arrives.
     */
    private var page = 0
    private val pageSize = 15
    /**
     * Incremented on every reload; each callback compares it with the value captured when its
     * request was made.
     */
    private var loadGeneration = 0
    private val transfersAdapter = TransfersAdapter(this)

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): TransCreditsBinding {
        return TransCreditsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.infoBox?.setMessage(getString(R.string.trans_list_info, "cityparking.example"))
        val user = SessionUtils.getAppUser()
        // The list, scroll paging and send/request buttons are only wired up for users with a
        // phone number.
        if (user?.hasPhoneNumber == true) {
            setupUI()
            AnalyticsUtils.screenTrackingAnalytics("Transferuri")
            activity?.let {
                ContactsHelper.shared.initContacts(it)
            }
        } else {
            AlertDialog.Builder(activity, 5).setIcon(R.drawable.request_icon).setCancelable(false).setMessage(getString(R.string.trans_req_phone))
                .setPositiveButton(R.string.yes, DialogInterface.OnClickListener { di, i ->
                    PhoneNumberFragment.openActivity(requireActivity(), false, false)
                    di.dismiss()
                }).setNegativeButton(getString(R.string.no), DialogInterface.OnClickListener { di, i ->
                    di.dismiss()
                    requireActivity().finish()
                })
                .show()
        }
    }


    override fun onItemSelected(item: CreditTransfer) {
        showTransferDetails(item)
    }

    private fun showTransferDetails(item: CreditTransfer) {
        // The transfer reaches the details activity as a Gson JSON string.
        val json = Gson().toJson(item)
        TransCreditsNotifActivity.start(requireActivity(), json, false)
    }


    override fun onStart() {
        super.onStart()
        loadData(true)
    }

    override fun onResume() {
        super.onResume()
        // onStart and onResume both run on a normal start, so two reloads are issued, and the
        // generation check keeps only the later response.
        loadData(true)
    }

    @Subscribe
    fun updateTransferList(event: UpdateTransferListEvent) {
        Log.d("CreditsTransferListFragment", "updateTransferList")
        loadData(true)
    }

    private fun loadData(reload: Boolean = false) {
        binding?.pgTransfList?.setVisibility(View.VISIBLE)
        if (reload) {
            page = 0
            transfersAdapter.items.clear()
            loadGeneration++
        }
        val generation = loadGeneration
        getTransfers(page, pageSize, "all") { res ->
            if (generation != loadGeneration) return@getTransfers
            binding?.pgTransfList?.setVisibility(View.GONE)
            if (res != null) {
                // A non-empty result whose size is a multiple of 15 counts as full; e.g. 15 items
                // moves page from 0 to 1, while 7 items keeps page where it is so that the same
                // page is asked for again.
                if (res.isNotEmpty() && res.size % pageSize == 0) {
                    page++
                    // paging
                } else {
                    // drop the incomplete last page before appending the fresh one
                    if (transfersAdapter.items.size % pageSize >= 1) {
                        // Re-requesting the same page would otherwise duplicate its items; e.g. 22
                        // items held gives 22 % 15 = 7 removals, leaving 15 before the fresh
                        // result is appended.
                        for (i in 1..transfersAdapter.items.size % pageSize) {
                            transfersAdapter.items.remove(transfersAdapter.items.last())
                        }
                    }
                }
                transfersAdapter.items.addAll(res)
                transfersAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun setupUI() {
        binding?.rvTransfList?.layoutManager = LinearLayoutManager(context)
        binding?.rvTransfList?.adapter = transfersAdapter
        binding?.rvTransfList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Set only while dragging, and cleared after a load is triggered, so further scroll
            // events do not start more loads until the state becomes dragging again.
            private var isScrolling: Boolean = false
            private var currentItems = 0
            private var totalItems = 0
            private var scrollOutItems = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                isScrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                currentItems = (binding?.rvTransfList?.layoutManager as LinearLayoutManager).childCount
                totalItems = (binding?.rvTransfList?.layoutManager as LinearLayoutManager).itemCount
                scrollOutItems = (binding?.rvTransfList?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // Visible count plus first visible position equals the item count when the last
                // item is on screen; e.g. 8 visible from position 7 with 15 items, scrolling down,
                // loads the next page.
                if (isScrolling && (currentItems + scrollOutItems == totalItems) && dy > 0) {
                    isScrolling = false
                    loadData()
                }
            }
        })


        binding?.btCreditsSend?.setOnClickListener {
            TransferCreditsActivity.startSend(requireActivity())
        }
        binding?.btCreditsRequest?.setOnClickListener {
            TransferCreditsActivity.startRequest(requireActivity())
        }

    }

    private fun getTransfers(offset: Int, limit: Int, dir: String, callback: ((transfers: List<CreditTransfer>?) -> Unit)?) {
        ApiHelper.getApi()
            .getTransfers(offset, limit, dir)
            .enqueue(object : ApiCallback<BaseResponse<TransfersListResponseData>>() {
                override fun success(response: BaseResponse<TransfersListResponseData>?) {
                    callback?.invoke(response?.data?.transfers!!)
                }

                // loadData receives null, so it hides the spinner and keeps the current list; the
                // base failure handler then gets a generic server error string instead of the raw
                // error.
                override fun failure(error: String) {
                    Log.e(TAG, "failure: $error")
                    callback?.invoke(null)
                    super.failure(UIUtils.getString(R.string.server_error))
                }
            })
    }


}
