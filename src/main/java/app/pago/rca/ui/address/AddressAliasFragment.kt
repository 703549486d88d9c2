/*
 * Lets the user pick an alias icon from a list and optionally type a name, then sends the chosen
 * alias back as a fragment result and navigates up. An optional initial AddressAlias in the
 * arguments gives the view model its starting iconId and fills the name field. The view model's
 * addressAliasListItems flow is collected into the adapter's controller, and on continue the
 * selected item's icon is combined with the typed name to build the result.
 */
package app.pago.rca.ui.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.pago.buffer.base.BaseFragment
import app.pago.ravara.RavaraRecyclerViewAdapter
import app.pago.rca.R
import app.pago.rca.databinding.FragmentAddressAliasBinding
import app.pago.rca.domain.models.address.AddressAlias
import app.pago.rca.ui.container.PagoRcaActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AddressAliasFragment : BaseFragment() {

    private lateinit var binding: FragmentAddressAliasBinding
    /**
     * The view model gets the initial alias's iconId, or null when no initial alias was passed in
     * the arguments.
     */
    private val viewModel: AddressAliasViewModel by viewModel {
        parametersOf(arguments?.getParcelable<AddressAlias>(INITIAL_VALUE_ARG_KEY)?.iconId)
    }

    val addressAliasAdapter: RavaraRecyclerViewAdapter = RavaraRecyclerViewAdapter()
    /**
     * The controller is built around the same adapter. loadRecyclerView then assigns it as that
     * adapter's controller, so list updates in setUpObservers reach it through
     * addressAliasAdapter.controller.
     */
    private val listController: AddressAliasController = AddressAliasController(addressAliasAdapter)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentAddressAliasBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onStart() {
        super.onStart()
        (activity as PagoRcaActivity).setXButton()
    }

    override fun onStop() {
        super.onStop()
        (activity as PagoRcaActivity).setBackButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUpUi() {
        (activity as AppCompatActivity).supportActionBar?.title =
            getString(R.string.pago_address_alias_title)

        // This is null when no argument was given, and then the name field is set with null.
        val initialAlias: AddressAlias? = arguments?.getParcelable(INITIAL_VALUE_ARG_KEY)

        loadRecyclerView()

        binding.apply {
            setSecondaryBackground(parentView)
            locationNameInput.apply {
                // Alias names longer than 8 characters are rejected
                afterTextChangedListener = { text ->
                    when (text != null && text.length > 8) {
                        true -> binding.apply {
                            locationNameInput.showError(R.string.pago_address_alias_input_error)
                            continueBtn.isEnabled = false
                        }
                        false -> binding.apply {
                            locationNameInput.hideError()
                            continueBtn.isEnabled = true
                        }
                    }
                }
                setText(initialAlias?.name)
            }
            continueBtn.setOnClickListener {
                when {
                    continueBtn.isEnabled -> {
                        val selectedItem = listController.getSelectedItem()
                        // When the field is empty, the selected item's own name is used as the
                        // alias name.
                        val name = if (locationNameInput.getText().isEmpty())
                            selectedItem?.name ?: "" else
                            locationNameInput.getText()
                        // With no selected item, nothing is sent and the screen stays open.
                        selectedItem?.let { alias ->
                            onContinue(
                                AddressAlias(
                                    name = name,
                                    iconUrl = alias.iconUrl,
                                    iconId = alias.iconId
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    private fun loadRecyclerView() {
        binding.recyclerView.apply {
            adapter = addressAliasAdapter.apply {
                controller = listController
            }
            layoutManager = LinearLayoutManager(activity)
        }
    }

    override fun setUpObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, and restarts each time it
            // returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.addressAliasListItems.collect {
                        addressAliasAdapter.controller.addList(it, true)
                    }
                }
            }
        }
    }

    private fun onContinue(result: AddressAlias) {
        // The receiver must listen on the parent fragment manager with ALIAS_RESULT_KEY and read
        // the parcelable under ADDRESS_ALIAS_RESULT_BUNDLE_KEY. The result is set before
        // navigation is started.
        parentFragmentManager.setFragmentResult(
            ALIAS_RESULT_KEY,
            bundleOf(ADDRESS_ALIAS_RESULT_BUNDLE_KEY to result)
        )
        lifecycleScope.launch { activityViewModel.navigateUp() }
    }

    /**
     * The argument key here must match the key used by whoever creates this fragment with an
     * initial alias.
     */
    companion object {
        const val INITIAL_VALUE_ARG_KEY = "initialValue"
        const val ALIAS_RESULT_KEY = "alias_result_key"
        const val ADDRESS_ALIAS_RESULT_BUNDLE_KEY = "bundle_data_key"
    }
}
