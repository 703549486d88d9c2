/*
 * Shows the list of driving schools fetched from the API. When the view is created, it attaches a
 * fresh DrivingSchoolsAdapter to a vertical RecyclerView. It then swaps the list for a loading
 * view and enqueues the driving-schools request. Both callbacks switch the loading view back to
 * the list. Only a successful response with a non-null schools list replaces the adapter's items.
 * The options menu is requested but left empty.
 */
package com.talnetix.amparcat.ui.account.penaltyPoints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.FragmentDrivingSchoolsBinding
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.DrivingSchoolsData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.BaseBindingFragment

class DrivingSchoolsFragment : BaseBindingFragment<FragmentDrivingSchoolsBinding>(R.string.driving_schools) {
    private var adapter: DrivingSchoolsAdapter? = null


    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentDrivingSchoolsBinding {
        return FragmentDrivingSchoolsBinding.inflate(inflater, container, false);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Empties the menu it is given, so this screen shows no options items.
        menu.clear()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is built on every view creation, so earlier items are not carried over.
        adapter = DrivingSchoolsAdapter();

        binding?.list?.layoutManager = LinearLayoutManager(context);
        binding?.list?.adapter = adapter;

        showLoading(true);
        ApiHelper.getApi().drivingSchools.enqueue(object : ApiCallback<BaseResponse<DrivingSchoolsData?>?>() {
            override fun success(data: BaseResponse<DrivingSchoolsData?>?) {
                showLoading(false)
                // If the response, its data or its schools list is null, the adapter keeps the
                // items it already has.
                data?.data?.schools?.let { adapter?.items = it }
            }

            override fun failure(error: String?) {
                super.failure(error)
                showLoading(false)
            }
        })
    }

    /**
     * Always makes exactly one of the list and the loading view visible. Safe calls on binding
     * mean nothing happens when it is null.
     */
    private fun showLoading(show:Boolean) {
        binding?.list?.visibility = if (show) View.GONE else View.VISIBLE
        binding?.loadingView?.visibility = if (show) View.VISIBLE else View.GONE
    }

}
