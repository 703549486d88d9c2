/*
 * Shows the user's addresses in a RecyclerView backed by AddressListViewModel, with
 * pull-to-refresh, two add buttons and an empty state. Once the view is started, it collects the
 * view model's flows and turns them into adapter updates, visibility changes and fragment results.
 * A chosen address goes out under ADDRESS_LIST_RESULT_KEY, either to the activity's fragment
 * manager or to this fragment's parent manager, depending on which flow emits it. Results coming
 * back from the detail screen are passed to the view model, and deletions are also applied to the
 * adapter.
 */
package app.pago.rca.ui.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.pago.buffer.base.BaseFragment
import app.pago.ravara.RavaraRecyclerViewAdapter
import app.pago.ravara.lib.RavaraControllerBuilder
import app.pago.rca.R
import app.pago.rca.databinding.FragmentAddressListBinding
import app.pago.rca.domain.models.address.ListItemAddress
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.ui.loadImage
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AddressListFragment : BaseFragment() {

    companion object {
        const val TAG = "AddressListFragment"
        private const val KEY_PRESELECTED_ADDRESS_ID = "preselectedAddressId"

        const val ADDRESS_LIST_RESULT_KEY = "ADDRESS_LIST_RESULT_KEY"
        const val ADDRESS_LIST_ADDRESS_ID_RESULT_BUNDLE_KEY = "ADDRESS_LIST_ADDRESS_ID_RESULT_BUNDLE_KEY"
        const val SELECTED_ADDRESS_DELETED_RESULT_KEY = "SELECTED_ADDRESS_DELETED_RESULT_KEY"
        private const val CREATED_WITH_FRAGMENT_MANAGER_ARG = "createdWithFragmentManager"

        /**
         * Stores the preselected id only when it is non-null, and always sets the fragment-manager
         * flag to true. Fragments built without these arguments get null for the id and false or
         * null for the flag.
         */
        fun newInstance(preselectedId: String?) =
            AddressListFragment().apply {
                this.arguments = Bundle().apply {
                    preselectedId?.let { putString(KEY_PRESELECTED_ADDRESS_ID, it) }
                    putBoolean(CREATED_WITH_FRAGMENT_MANAGER_ARG, true)
                }
            }
    }

    lateinit var binding: FragmentAddressListBinding

    /**
     * The parameters are passed by position: the preselected id, then activityViewModel, then the
     * flag. Their order must match the order in which the Koin definition for AddressListViewModel
     * reads them.
     */
    internal val viewModel: AddressListViewModel by viewModel {
        parametersOf(
            arguments?.getString(KEY_PRESELECTED_ADDRESS_ID),
            activityViewModel,
            arguments?.getBoolean(CREATED_WITH_FRAGMENT_MANAGER_ARG, false)
        )
    }

    /**
     * The adapter has no controller until setUpUi attaches one, so addList and removeItem on its
     * controller depend on that setup having run.
     */
    internal val addressAdapter = RavaraRecyclerViewAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddressListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
    }

    /**
     * The result listeners are bound to viewLifecycleOwner, so this must run after the view
     * exists; it is called from onViewCreated.
     */
    fun setUp() {
        setFragmentListeners()
        viewModel.getAddressList()
    }

    override fun setUpUi() = with(binding) {
        lifecycleScope.launch {
            activityViewModel.setTitle(R.string.pago_address_list_screen_rca_screen_title)
        }

        setPrimaryBackground(parentView)

        emptyImageView.loadImage("img_address_list_empty")

        recyclerViewAddress.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            setDividerItemDecoration(this)

            // Every cell callback goes to handleAddressAction with the item and its action, and
            // the view model decides what follows.
            val ravaraController = RavaraControllerBuilder()
                .useCells(
                    AddressCell { item, action ->
                        viewModel.handleAddressAction(item, action)
                    }
                ).build(addressAdapter)

            addressAdapter.setController(ravaraController)
            adapter = addressAdapter
        }

        refreshLayout.setOnRefreshListener {
            // The true argument marks a pull-to-refresh load, and the spinner is then driven by
            // isLoading.
            viewModel.getAddressList(true)
        }

        // Both add buttons open the detail screen without an address, while editing passes one.
        addAddressBtn.setOnClickListener {
            viewModel.openAddressDetailFragment()
        }

        addAddressBtnEmpty.setOnClickListener {
            viewModel.openAddressDetailFragment()
        }
    }

    override fun setUpObservers() {
        with(viewLifecycleOwner.lifecycleScope) {
            launch {
                // Collectors are cancelled when the view falls below STARTED and restarted when it
                // returns. Each flow gets its own child coroutine so that one collector never
                // blocks the others.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        viewModel.addressList.collect { data ->
                            addressAdapter.controller.addList(data, true)
                        }
                    }
                    launch {
                        viewModel.editItemEvent.collect { address ->
                            viewModel.openAddressDetailFragment(address.toPagoAddress())
                        }
                    }
                    launch {
                        viewModel.deleteItemEvent.collect {
                            // The empty bundle is enough here, because the request key alone
                            // carries the meaning.
                            setFragmentResult(SELECTED_ADDRESS_DELETED_RESULT_KEY, bundleOf())
                        }
                    }
                    launch {
                        viewModel.selectedItemEvent.collect { item ->
                            clearFragmentResult(SELECTED_ADDRESS_DELETED_RESULT_KEY)
                            selectItemNavGraph(item)
                        }
                    }
                    launch {
                        viewModel.selectedItemEventFragmentManager.collect { item ->
                            selectItemFragmentManager(item)
                        }
                    }
                    launch {
                        viewModel.isLoading.collect { isLoading ->
                            binding.refreshLayout.isRefreshing = isLoading
                        }
                    }
                    launch {
                        viewModel.isListEmpty.collect { isEmpty ->
                            if (isEmpty) {
                                binding.emptyStateGroup.visibility = View.VISIBLE
                                binding.listStateGroup.visibility = View.GONE
                            } else {
                                binding.emptyStateGroup.visibility = View.GONE
                                binding.listStateGroup.visibility = View.VISIBLE
                            }
                        }
                    }
                    launch {
                        // The value is assigned directly as a visibility, so showHeaderLabel must
                        // emit View constants such as View.VISIBLE or View.GONE.
                        viewModel.showHeaderLabel.collect{ isVisible ->
                            binding.talonSectionHeader.visibility = isVisible
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts to the activity's manager, so the listener must be registered there; if the fragment
     * has no activity, nothing is sent.
     */
    internal fun selectItemNavGraph(item: ListItemAddress) {
        activity?.supportFragmentManager?.setFragmentResult(
            ADDRESS_LIST_RESULT_KEY,
            bundleOf(ADDRESS_LIST_ADDRESS_ID_RESULT_BUNDLE_KEY to item)
        )
    }

    /**
     * The fragment-ktx setFragmentResult posts to parentFragmentManager.
     */
    internal fun selectItemFragmentManager(item: ListItemAddress) {
        setFragmentResult(ADDRESS_LIST_RESULT_KEY, bundleOf(ADDRESS_LIST_ADDRESS_ID_RESULT_BUNDLE_KEY to item))
    }

    private fun setFragmentListeners() {
        parentFragmentManager.setFragmentResultListener(
            "ADDRESS_DETAILS_RESULT_KEY",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            handleFragmentResponse(requestKey, bundle)
        }

        parentFragmentManager.setFragmentResultListener(
            "ADDRESS_DETAILS_DELETE_RESULT_KEY",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            handleFragmentResponse(requestKey, bundle)
        }
    }

    private fun handleFragmentResponse(requestKey: String, bundle: Bundle) {
        // The second argument is true when the edit flag is false or absent, because getBoolean
        // defaults to false. For example, a bundle with no WAS_EDIT entry is treated as a newly
        // added address. The parcelable may be null.
        if (requestKey == "ADDRESS_DETAILS_RESULT_KEY") {
            viewModel.gotNewItem(
                bundle.getParcelable<PagoAddress>("ADDRESS_DETAILS_RESULT_BUNDLE_KEY"),
                !bundle.getBoolean("WAS_EDIT_RESULT_BUNDLE_KEY")
            )
        } else if (requestKey == "ADDRESS_DETAILS_DELETE_RESULT_KEY") {
            // A delete result without an id is ignored.
            val addressId = bundle.getString("ADDRESS_DELETED_ID_RESULT_BUNDLE_KEY") ?: return
            viewModel.handleDeleteItem(addressId)
            // The row is removed from the adapter by id right away, alongside the view model's own
            // handling.
            addressAdapter.controller.removeItem(addressId)
        }
    }
}
