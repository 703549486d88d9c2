/*
 * Renders a form for creating or editing an address, passes user actions to
 * AddressDetailsPageViewModel and mirrors its flows back into the views. Listeners forward text
 * edits, focus changes, button clicks and picker results (county, locality, alias) to the view
 * model. setUpObservers collects the view model's flows, partly through collector and observer
 * classes that write into the internal binding. Saving or deleting ends in returnResult or
 * returnDeleteResult, which publish a fragment result on the parent fragment manager and then ask
 * the view model to navigate up. Field validation failures arrive through gotError, which marks
 * the field and scrolls to it.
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
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.pago.buffer.base.BaseFragment
import app.pago.rca.R
import app.pago.rca.databinding.FragmentAddressDetailsPageBinding
import app.pago.rca.domain.models.address.AddressAlias
import app.pago.rca.domain.models.address.AddressCountyOrCityListItem
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.ui.setBackground
import app.pago.ui.show
import app.pago.ui.components.PagoButton
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.containers.PagoIntroParentDialog
import app.pago.ui.model.PagoIntroModel

class AddressDetailsPageFragment : BaseFragment() {

    /**
     * Koin passes these parameters by position, so the activity view model comes first and the
     * initial address second. The address is null when there are no arguments or no parcel is
     * stored under INITIAL_ADDRESS_ARG_KEY.
     */
    private val viewModel: AddressDetailsPageViewModel by viewModel<AddressDetailsPageViewModel> {
        parametersOf(
            activityViewModel,
            arguments?.getParcelable<PagoAddress>(INITIAL_ADDRESS_ARG_KEY),
        )
    }

    /**
     * Assigned in onCreateView and internal so collectors and observers in this package can write
     * to the views; reading it before inflation throws.
     */
    internal lateinit var binding: FragmentAddressDetailsPageBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAddressDetailsPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    override fun setUpUi() {
        setPrimaryBackground(binding.registerParent)

        // The configured secondary color is converted with toPagoBackground. Only a non-null
        // result is applied to both containers, with the selector's corner radius, border and
        // shadow; otherwise neither container is touched.
        val isSecondaryLayerNotWhite =
            PagoUiConfigurator.configValue.theme.secondaryBackgroundColor.toPagoBackground()
        isSecondaryLayerNotWhite?.let {
            val selector = PagoUiConfigurator.configValue.selector
            binding.locationTypeContainer.setBackground(it, selector.cornerRadius, selector.border, selector.shadow)
            binding.locationDetailsContainer.setBackground(it, selector.cornerRadius, selector.border, selector.shadow)
        }
    }

    override fun setUpObservers() {
        lifecycleScope.launch {
            viewModel.apply {
                // The block restarts each time the view lifecycle reaches CREATED and is cancelled
                // when it falls below, so collection stops once the view is destroyed. Each launch
                // runs one flow in its own coroutine, so a slow collector does not hold up the
                // others.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    val fragment = this@AddressDetailsPageFragment
                    launch { streetName.collect(StreetNameCollector(fragment)) }
                    launch { observeStreetNumber(viewModel, fragment) }
                    launch { building.collect(BuildingInputCollector(fragment)) }
                    launch { apartment.collect(ApartmentInputCollector(fragment)) }
                    launch { county.collect(CountySelectorCollector(fragment)) }
                    launch { LocalitySelectorObserver(viewModel, fragment).observe() }
                    launch { LocationAliasObserver(viewModel, fragment).observe() }
                    launch { addressAliasChooseButtonText.collect { binding.changeBtn.setText(it) } }
                    // A false value switches the save button to the Deactivated style, and true
                    // restores Primary.
                    launch { isSubmitEnabled.collect { binding.saveBtn.changeType(if (it) PagoButton.PagoUiBtnType.Primary else PagoButton.PagoUiBtnType.Deactivated) } }
                    launch { observeFieldErrors(viewModel, fragment) }
                    launch { observeEditMode(viewModel, fragment) }
                    launch { observeAddressResult(viewModel, fragment) }
                    launch { observeDeleteEvent(viewModel, fragment) }
                }
            }
        }
    }

    private fun setupListeners() {
        binding.streetName.afterTextChangedListener = viewModel::onStreetNameChange
        binding.streetNumber.afterTextChangedListener = viewModel::onStreetNumberChange
        binding.buildingInput.afterTextChangedListener = viewModel::onBuildingChange
        binding.apartmentInput.afterTextChangedListener = viewModel::onApartmentChange

        binding.saveBtn.setOnClickListener {
            viewModel.saveAddress()
            hideKeyboard(it)
        }

        binding.localitySelectorView.setOnClickListener {
            viewModel.openLocalityPicker()
        }

        binding.countySelectorView.setOnClickListener {
            viewModel.openCountyPicker()
        }

        binding.changeBtn.setOnClickListener {
            viewModel.openAliasPicker()
        }

        binding.deleteAddressBtn.setOnClickListener {
            // With no alias selected the name is empty, and the dialog text is formatted with that
            // empty string.
            val aliasName = viewModel.addressAlias.value?.name.orEmpty()
            showDeleteScreen(aliasName)
        }

        binding.streetName.setOnFocusListener { _, hasFocus ->
            viewModel.streetNameFocusChange(hasFocus)
        }

        binding.streetNumber.setOnFocusListener { _, hasFocus ->
            viewModel.streetNumberFocusChange(hasFocus)
        }

        // Picker screens return their choice under these request keys, with the item stored under
        // "bundle_data_key". The as? cast drops a missing or differently typed parcel instead of
        // throwing. Registering with this fragment as owner means results are delivered only while
        // it is at least started.
        parentFragmentManager.apply {
            setFragmentResultListener(
                "county_result",
                this@AddressDetailsPageFragment,
            ) { _, bundle ->
                (bundle.getParcelable(
                    "bundle_data_key",
                ) as? AddressCountyOrCityListItem)?.let {
                    viewModel.onCountyChange(it)
                }
            }
            setFragmentResultListener(
                "locality_result",
                this@AddressDetailsPageFragment,
            ) { _, bundle ->
                (bundle.getParcelable(
                    "bundle_data_key",
                ) as? AddressCountyOrCityListItem)?.let {
                    viewModel.onLocalityChange(
                        it,
                    )
                }
            }

            setFragmentResultListener(
                "alias_result_key",
                this@AddressDetailsPageFragment,
            ) { _, bundle ->
                (bundle.getParcelable(
                    "bundle_data_key",
                ) as? AddressAlias)?.let {
                    viewModel.onAddressAliasChange(it)
                }
            }
        }
    }

    private fun showDeleteScreen(addressAliasName: String) {
        val intro = PagoIntroModel(
            imageUrl = "img_address_delete",
            title = String.format(
                getString(R.string.pago_delete_address_dialog_title),
                addressAliasName,
            ),
            message = String.format(
                getString(R.string.pago_delete_address_dialog_description),
                addressAliasName,
            ),
            btnText = getString(R.string.pago_delete_address_ok),
            btnType = PagoButton.PagoUiBtnType.Warning,
            otherText = getString(R.string.pago_delete_address_cancel),
        )
        // Only the confirm callback is passed, and it asks the view model to delete the address.
        PagoIntroParentDialog.newInstance(
            arrayListOf(intro),
            {
                viewModel.addressDeletionConfirmed()
            },
        ).show(activity?.supportFragmentManager)
    }

    internal fun returnResult(
        address: PagoAddress,
        isEditMode: Boolean,
    ) {
        // The result is set before navigateUp so the listener registered under
        // ADDRESS_DETAILS_RESULT_KEY receives both the address and the edit flag.
        val data = bundleOf(
            ADDRESS_DETAILS_RESULT_BUNDLE_KEY to address,
            WAS_EDIT_RESULT_BUNDLE_KEY to isEditMode,
        )
        parentFragmentManager.setFragmentResult(ADDRESS_DETAILS_RESULT_KEY, data)
        viewModel.navigateUp()
    }

    internal fun returnDeleteResult(addressUuid: String) {
        // Publishes only the deleted address UUID, under its own request key, so listeners can
        // tell a deletion apart from a save.
        parentFragmentManager.setFragmentResult(
            ADDRESS_DETAILS_DELETE_RESULT_KEY,
            bundleOf(ADDRESS_DELETED_ID_RESULT_BUNDLE_KEY to addressUuid),
        )
        viewModel.navigateUp()
    }

    // first = field index (0 alias, 1 county, 2 locality, 3 street name, 4 street number), second = message resource
    internal fun gotError(fieldAndError: Pair<Int, Int>) {
        // The second value is a string resource ID. Alias, street name and street number receive
        // the resolved text, while the two selectors receive the ID itself. Each case scrolls the
        // form vertically to the field's y position. For example, Pair(4, id) scrolls to
        // streetNumber.y plus locationDetailsContainer.y, adding the container's offset to the
        // field's own. An unknown index does nothing.
        when (fieldAndError.first) {
            0 -> {
                binding.locationAlias.setError(getString(fieldAndError.second))
                binding.scrollView.smoothScrollTo(0, binding.locationAlias.y.toInt())
            }

            1 -> {
                binding.countySelectorView.showError(fieldAndError.second)
                binding.scrollView.smoothScrollTo(0, binding.countySelectorView.y.toInt())
            }

            2 -> {
                binding.localitySelectorView.showError(fieldAndError.second)
                binding.scrollView.smoothScrollTo(0, binding.localitySelectorView.y.toInt())
            }

            3 -> {
                binding.streetName.showError(getString(fieldAndError.second))
                binding.scrollView.smoothScrollTo(0, binding.streetName.y.toInt())
            }

            4 -> {
                binding.streetNumber.showError(getString(fieldAndError.second))
                binding.scrollView.smoothScrollTo(
                    0,
                    binding.streetNumber.y.toInt() + binding.locationDetailsContainer.y.toInt(),
                )
            }

            else -> {}
        }
    }

    companion object {
        /**
         * Creates the fragment without arguments, so the view model gets a null initial address.
         */
        fun newInstance() = AddressDetailsPageFragment()

        const val TAG = "AddressDetailsPageFragment"

        const val INITIAL_ADDRESS_ARG_KEY = "initialAddress"

        const val ADDRESS_DETAILS_RESULT_BUNDLE_KEY = "ADDRESS_DETAILS_RESULT_BUNDLE_KEY"
        const val ADDRESS_DETAILS_RESULT_KEY = "ADDRESS_DETAILS_RESULT_KEY"
        const val WAS_EDIT_RESULT_BUNDLE_KEY = "WAS_EDIT_RESULT_BUNDLE_KEY"

        const val ADDRESS_DELETED_ID_RESULT_BUNDLE_KEY = "ADDRESS_DELETED_ID_RESULT_BUNDLE_KEY"
        const val ADDRESS_DETAILS_DELETE_RESULT_KEY = "ADDRESS_DETAILS_DELETE_RESULT_KEY"
    }
}
