/*
 * Shows a searchable list of counties or localities and returns the tapped item to the fragment
 * that opened it. The list is loaded in onViewCreated. Typing forwards the query to
 * AddressDataListViewModel, which emits the filtered items, the search hint and the page title as
 * flows. A tap sends a fragment result keyed by the screen type and then navigates up.
 */
package app.pago.rca.ui.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.pago.buffer.base.BaseFragment
import app.pago.ravara.RavaraRecyclerViewAdapter
import app.pago.ravara.lib.RavaraControllerBuilder
import app.pago.rca.databinding.FragmentAddressDataListBinding
import app.pago.rca.domain.models.address.AddressCountyOrCityListItem
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * County or locality picker of the address form. The chosen item goes back under "county_result"
 * or "locality_result", in "bundle_data_key", as AddressDetailsPageFragment listens for it.
 */
class AddressDataListFragment : BaseFragment() {

    private lateinit var binding: FragmentAddressDataListBinding

    /**
     * Koin scopes this to the fragment, so a new instance comes with each new fragment.
     */
    private val viewModel: AddressDataListViewModel by viewModel()

    /**
     * Lazy, because the arguments can only be read once the fragment has them.
     */
    private val args by lazy { AddressDataListFragmentArgs.fromBundle(requireArguments()) }

    /**
     * Created with the fragment; its controller is only set in setUpUi, so it must not be used
     * before then.
     */
    private val dataListAdapter = RavaraRecyclerViewAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddressDataListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // countyId is a string argument. "12" becomes 12, while an absent or non-numeric value
        // such as "abc" becomes null.
        viewModel.getData(args.screenType, args.countyId?.toIntOrNull())
    }

    override fun setUpUi() = with(binding) {
        setSecondaryBackground(parentView)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            val controller = RavaraControllerBuilder()
                .useCells(AddressCountyOrCityCell { onItemClicked(it) })
                .build(dataListAdapter)
            // The controller is assigned before the adapter is attached, so the RecyclerView never
            // sees an adapter without one.
            dataListAdapter.controller = controller
            adapter = dataListAdapter
        }
        // A null text becomes "", so the view model always gets a non-null query.
        searchInput.afterTextChangedListener = { viewModel.search(it.orEmpty()) }
    }

    override fun setUpObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.filteredAddressDataListItems.collect {
                        // Each emission hands the whole filtered list to the controller.
                        dataListAdapter.controller.addList(it, true)
                    }
                }
                launch {
                    viewModel.searchHint.collect { binding.searchInput.setHint(it) }
                }
                launch {
                    // An empty title leaves the current activity title in place.
                    viewModel.pageTitle.collect { title ->
                        if (title.isNotEmpty()) requireActivity().title = title
                    }
                }
            }
        }
    }

    private fun onItemClicked(item: AddressCountyOrCityListItem) {
        // The when has no else branch, so adding a constant to AddressDataListType will not
        // compile until it gets a key.
        val key = when (args.screenType) {
            AddressCountyOrCityListItem.AddressDataListType.COUNTY -> "county_result"
            AddressCountyOrCityListItem.AddressDataListType.LOCALITY -> "locality_result"
        }
        // The result is set before navigating up. The fragment result API holds it until the
        // listener's lifecycle is started again.
        parentFragmentManager.setFragmentResult(key, bundleOf("bundle_data_key" to item))
        lifecycleScope.launch { activityViewModel.navigateUp() }
    }
}
