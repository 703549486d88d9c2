/*
 * Shows a screen where the user names a location and picks an alias type from a list, then returns
 * the chosen LocationAlias to the parent fragment manager as a fragment result. The view model
 * gets the initial alias and a top-bar flag from the arguments, plus the activity view model. The
 * list adapter and LocationAliasController are linked in loadRecyclerView, and the continue button
 * passes the controller's selected item to the view model. Input binding, validation, errors, list
 * items and the continue event are collected only while the view is at least STARTED. An empty
 * close result is posted at setup; onContinue clears it and posts the alias result instead.
 */
package app.pago.buffer.ui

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
import app.pago.buffer.R
import app.pago.buffer.base.BaseFragment
import app.pago.buffer.databinding.FragmentLocationTypeBinding
import app.pago.buffer.models.ToolbarColor
import app.pago.buffer.models.address.LocationAlias
import app.pago.ravara.RavaraRecyclerViewAdapter
import app.pago.ui.config.PagoUiConfigurator
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LocationTypeFragment : BaseFragment() {

    lateinit var binding: FragmentLocationTypeBinding
    /**
     * With no arguments bundle, both the alias and the flag are null. With a bundle that lacks the
     * flag key, getBoolean gives false.
     */
    val viewModel: LocationTypeViewModel by viewModel {
        parametersOf(
            arguments?.getParcelable<LocationAlias>(INITIAL_VALUE_ARG_KEY),
            arguments?.getBoolean(IS_X_BTN_IN_TOP_BAR_ARG_KEY),
            activityViewModel
        )
    }

    val addressAliasAdapter = RavaraRecyclerViewAdapter()
    /**
     * The controller is built around the adapter, and loadRecyclerView sets it back as that
     * adapter's controller, so each refers to the other before the list is shown.
     */
    private val listController = LocationAliasController(addressAliasAdapter)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLocationTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setUpUi() {
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.pago_location_name_and_type)
        loadRecyclerView()
        setSecondaryBackground(binding.parentView)

        binding.continueBtn.setOnClickListener {
            viewModel.onContinueBtn(listController.getSelectedItem())
        }

        // Leaving without pressing continue still leaves this empty close result for the parent.
        parentFragmentManager.setFragmentResult(CLOSE_RESULT_KEY, bundleOf())

        viewLifecycleOwner.lifecycleScope.launch {
            // The toolbar and status bar colours are applied again each time the view returns to
            // STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    activityViewModel.setToolbarBackgroundColor(ToolbarColor.SECONDARY_BACKGROUND)
                    activity?.window?.statusBarColor =
                        PagoUiConfigurator.configValue.theme.secondaryBackgroundColor.color
                }
            }
        }
    }

    private fun loadRecyclerView() {
        binding.recyclerView.apply {
            addressAliasAdapter.setController(listController)
            adapter = addressAliasAdapter
            layoutManager = LinearLayoutManager(activity)
        }
    }

    override fun setUpObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    binding.locationNameInput.applyOnEditText {
                        // this@launch is this inner coroutine's scope, so the two-way binding ends
                        // when the view drops below STARTED.
                        viewModel.locationNameInput.twoWayBind(this, this@launch)
                    }
                }

                launch {
                    viewModel
                        .dokiController
                        .validateOnLifecycle(viewLifecycleOwner)
                        .collect {
                            // The button is enabled only while the validation flow last emitted
                            // true.
                            binding.continueBtn.isEnabled = it
                        }
                }

                launch {
                    viewModel.locationNameInput
                        .errorFlow
                        .collect {
                            binding.locationNameInput.showError(it)
                        }
                }

                launch {
                    viewModel.locationAliasListItems.collect {
                        // Every emitted list is handed to the controller in full.
                        addressAliasAdapter.controller.addList(it, true)
                    }
                }

                launch {
                    viewModel.onContinue
                        .collect {
                            onContinue(it)
                        }
                }
            }
        }
    }

    fun onContinue(result: LocationAlias) {
        // Clearing the close result first means the parent is left with the alias result rather
        // than both.
        parentFragmentManager.clearFragmentResult(CLOSE_RESULT_KEY)
        parentFragmentManager.setFragmentResult(ALIAS_RESULT_KEY, bundleOf(ADDRESS_ALIAS_RESULT_BUNDLE_KEY to result))

        // Runs in the fragment's scope, not the view's STARTED block that delivered the result.
        lifecycleScope.launch {
            activityViewModel.navigateUp()
        }
    }

    companion object {
        /**
         * The parent must use these same strings for the arguments and for its result listeners.
         */
        const val INITIAL_VALUE_ARG_KEY = "initialValue"
        const val IS_X_BTN_IN_TOP_BAR_ARG_KEY = "isXBtnTopBar"
        const val CLOSE_RESULT_KEY = "close_result_key"
        const val ALIAS_RESULT_KEY = "alias_result_key"
        const val ADDRESS_ALIAS_RESULT_BUNDLE_KEY = "bundle_data_key"
    }
}
