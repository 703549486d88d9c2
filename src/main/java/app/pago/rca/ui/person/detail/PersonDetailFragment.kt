/*
 * Shows a form to add, edit or delete a person, switching between individual fields (pfList) and
 * company fields (pjList). Clicks and switch changes go to PersonDetailViewModel, built by Koin
 * from the fragment arguments. While the view is at least STARTED, collectPersonDetail gathers the
 * view model's flows into the form. The view model also calls back into the internal functions
 * here to show dialogs and to post added or deleted results on the activity's fragment manager.
 * The isCompanyType collector reads pfList and pjList, so setUpUi must have assigned them before a
 * value arrives.
 */
package app.pago.rca.ui.person.detail

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.coroutineScope
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.pago.buffer.base.BaseFragment
import app.pago.rca.R
import app.pago.rca.databinding.FragmentPersonDetailBinding
import app.pago.rca.domain.models.person.PagoPerson
import app.pago.rca.domain.models.person.PersonType
import app.pago.rca.extensions.loadScanImage
import app.pago.rca.permissionHandlers.PermissionFor
import app.pago.rca.permissionHandlers.PermissionStateHandler
import app.pago.rca.permissionHandlers.PermissionType
import app.pago.rca.permissionHandlers.PermissionUiHandlerImplementation
import app.pago.rca.sdkApi.models.BasePagoPerson
import app.pago.rca.ui.person.PersonTermsDialogFragment
import app.pago.ui.delayOnLifecycle
import app.pago.ui.show
import app.pago.ui.components.PagoButton
import app.pago.ui.components.PagoInputView
import app.pago.ui.containers.PagoIntroParentDialog
import app.pago.ui.model.PagoIntroModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PersonDetailFragment :
    BaseFragment(),
    PermissionStateHandler {
    /**
     * Parameters are passed in this order: activity view model, person id (null when absent),
     * person type, driver flag. The driver flag is false when the arguments or the key are
     * missing. PERSON_TYPE must be present, since a missing value cannot be cast to PersonType.
     */
    val personDetailViewModel: PersonDetailViewModel by viewModel {
        val args = parametersOf(
            activityViewModel,
            arguments?.getString(PERSON_ID),
            arguments?.get(PERSON_TYPE) as PersonType,
            arguments?.getBoolean(IS_DRIVER_ARG, false) ?: false,
        )
        return@viewModel args
    }
    lateinit var binding: FragmentPersonDetailBinding
    /**
     * Individual fields, shown when isCompanyType is not true; pjList holds the company fields and
     * is shown only when it is true.
     */
    private lateinit var pfList: List<PagoInputView>
    private lateinit var pjList: List<PagoInputView>
    /**
     * onAttach gives the handler this fragment, which implements PermissionStateHandler.
     * onPermissionGranted and onPermissionDeclined then react to the outcome of checkPermission.
     */
    private val permissionUiHandler: PermissionUiHandlerImplementation by inject()

    companion object {
        const val PERSON_ID = "personId"
        const val PERSON_TYPE = "personType"
        const val IS_DRIVER_ARG = "isDriver"
        // The added and deleted keys are posted on the activity's supportFragmentManager, so
        // listeners registered there receive them, not listeners on this fragment's child manager.
        const val ADDED_PERSON_KEY = "ADDED_PERSON_KEY"
        const val ADDED_PERSON_RESULT = "ADDED_PERSON_RESULT"
        const val DELETED_PERSON_KEY = "DELETED_PERSON_KEY"
        const val DELETED_PERSON_RESULT = "DELETED_PERSON_RESULT"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        permissionUiHandler.fragment = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentPersonDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        personDetailViewModel.getValidationController().validateOnLifecycle(this)

        // Both result listeners are tied to viewLifecycleOwner, so they stop when the view is
        // destroyed and are registered again on each new view.
        loadListeners()
    }

    override fun setUpUi() {
        pfList = mutableListOf(
            binding.lastName,
            binding.firstName,
            binding.phoneNumber,
            binding.cnp,
            binding.ci,
            binding.licenseStartDate,
        )

        pjList = mutableListOf(
            binding.companyName,
            binding.companyCui,
        )

        // Both groups are set up against the same scroll view, because only one group is visible
        // at a time.
        createListBehaviour(pfList, binding.scrollView)
        createListBehaviour(pjList, binding.scrollView)

        setPrimaryBackground(binding.parentView)
        setSecondaryBackground(binding.personTypeView)

        // Scanning starts only after the camera permission is granted, through onPermissionGranted
        // calling startScanFlow.
        binding.scanBtn.setOnClickListener {
            permissionUiHandler.checkPermission(
                PermissionType.CAMERA,
                PermissionFor.PERSON,
            )
        }

        binding.scanBtn.loadScanImage()

        binding.addPersonsBtn.setOnClickListener {
            personDetailViewModel.checkValidityAndShowPersonTerms()
            // The keyboard is hidden after validation so the terms dialog or error states are not
            // covered by it.
            hideKeyboard(binding.firstName)
        }

        binding.deletePersonBtn.setOnClickListener {
            personDetailViewModel.deletePersonClick()
        }

        // The individual option passes false and the company option passes true.
        binding.pfView.setOnClickListener {
            personDetailViewModel.selectPersonType(false)
        }

        binding.pjView.setOnClickListener {
            personDetailViewModel.selectPersonType(true)
        }

        setDriverLicenceSwitchChangeListener()
    }

    private fun setDriverLicenceSwitchChangeListener() {
        binding.licenseSwitch.setOnSwitchCheckedChangeListener { isChecked ->
            if (!isChecked) {
                // The license start date field becomes visible, so bring it into view
                binding.scrollView.delayOnLifecycle(200L) {
                    binding.scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }
            // The view model is told of every change, in both directions, after the optional
            // scroll is scheduled.
            personDetailViewModel.setDriverLicenseState(isChecked)
        }
    }

    override fun setUpObservers() {
        with(binding) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    personDetailViewModel.collectPersonDetail(fragment = this@PersonDetailFragment, binding = this@with)
                }
            }
        }
    }

    /**
     * The mapping is inverted: true unchecks the switch and shows the start date field. False or
     * null checks the switch and hides it, so null gives a checked switch and a GONE field. The
     * listener is swapped for an empty one around each programmatic switchChecked change, so that
     * change does not reach setDriverLicenseState or the scroll through the listener. The real
     * listener is then restored.
     */
    internal fun handleLicenseStartDateVisibility(isChecked: Boolean?) {
        binding.licenseStartDate.visibility = if (isChecked == true) {
            binding.licenseSwitch.setOnSwitchCheckedChangeListener { }
            binding.licenseSwitch.switchChecked = false
            setDriverLicenceSwitchChangeListener()
            View.VISIBLE
        } else {
            binding.licenseSwitch.setOnSwitchCheckedChangeListener { }
            binding.licenseSwitch.switchChecked = true
            setDriverLicenceSwitchChangeListener()
            View.GONE
        }
    }

    /**
     * When the fragment has no activity, the safe calls skip the post and no result is delivered.
     */
    internal fun newItemSaved(person: BasePagoPerson) {
        activity?.supportFragmentManager?.setFragmentResult(
            ADDED_PERSON_KEY,
            bundleOf(ADDED_PERSON_RESULT to person),
        )
    }

    internal fun personDeleted(personId: String) {
        activity?.supportFragmentManager?.setFragmentResult(
            DELETED_PERSON_KEY,
            bundleOf(DELETED_PERSON_RESULT to personId),
        )
    }

    /**
     * The person's name is filled into both the title and the message. Confirming calls
     * personDeletionConfirmed on the view model; declining only closes the dialog.
     */
    internal fun showDeleteScreen(personName: String) {
        PagoIntroParentDialog
            .newInstance(
                arrayListOf(
                    PagoIntroModel(
                        title = String.format(getString(R.string.pago_delete_person_title), personName),
                        message = String.format(getString(R.string.pago_delete_person_description), personName),
                        imageUrl = "img_delete_person",
                        btnText = getString(R.string.pago_delete_person_ok),
                        btnType = PagoButton.PagoUiBtnType.Warning,
                        otherText = getString(R.string.pago_no_give_up_second_btn),
                        confirmListener = { personDetailViewModel.personDeletionConfirmed() },
                    ),
                ),
            )
            .show(activity?.supportFragmentManager)
    }

    private fun loadListeners() {
        // The camera result arrives on the activity's manager under "KEY_CAMERA_RESPONSE". A
        // bundle without a PagoPerson under "KEY_PERSON_RESPONSE" is ignored.
        activity?.supportFragmentManager?.setFragmentResultListener("KEY_CAMERA_RESPONSE", viewLifecycleOwner) { key, bundle ->
            when (key) {
                "KEY_CAMERA_RESPONSE" -> {
                    val person = bundle.getParcelable<PagoPerson>("KEY_PERSON_RESPONSE")
                    person?.let {
                        personDetailViewModel.loadPersonDetails(person)
                    }
                }
            }
        }

        // The terms dialog is shown on childFragmentManager in openPersonTermsDialog, so its
        // acceptance is heard on the same child manager. Accepting is what triggers saveObject.
        childFragmentManager.setFragmentResultListener(
            "ACCEPTED_PERSON_TERMS",
            viewLifecycleOwner,
        ) { _, _ ->
            personDetailViewModel.saveObject()
        }
    }

    internal fun openPersonTermsDialog() {
        PersonTermsDialogFragment
            .newInstance(
                isAddPersonFlow = true,
                registrationNumber = arguments?.getString("carRegistrationNumber", "") ?: "",
            )
            .show(childFragmentManager, "PersonTermsDialogFragment")
    }

    override fun onPermissionGranted(
        permissionType: PermissionType,
        permissionFor: PermissionFor,
    ) {
        personDetailViewModel.startScanFlow()
    }

    override fun onPermissionDeclined(errorMessage: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // A null error message is shown as an empty string.
            personDetailViewModel.activityViewModel.showError(errorMessage.orEmpty())
        }
    }

    override fun onResume() {
        // Keep personal data out of screenshots and recent-apps previews
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )
        super.onResume()
    }

    override fun onDestroyView() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroyView()
    }

    // Everything the screen shows from its view model; each step stands in the files beside this
    // screen (binders, observers, set-up functions).
    private suspend fun PersonDetailViewModel.collectPersonDetail(
        fragment: PersonDetailFragment,
        binding: FragmentPersonDetailBinding,
    ) = coroutineScope {
        // Running inside coroutineScope means this call suspends until every launched child ends.
        // repeatOnLifecycle cancels them all when the view drops below STARTED and runs the whole
        // set again on the next start.
        FirstNameBindingCoroutine(binding, fragment)(this)
        LastNameBindingCoroutine(binding, fragment)(this)
        CiBindingCoroutine(binding, fragment)(this)
        CnpBindingCoroutine(binding, fragment)(this)
        setUpCompanyCui(binding, fragment)
        setUpCompanyName(binding, fragment)
        setUpPhoneNumber(binding, fragment)
        fragment.bindLicenseStartYear(binding, this)
        launch { fragment.observeFirstNameError() }
        launch { fragment.observeLastNameError() }
        launch { fragment.observeCiError() }
        launch { fragment.observeCnpError() }
        launch { fragment.observeCompanyCuiError() }
        launch { fragment.observeCompanyNameError() }
        launch { fragment.observeLicenseStartDateError() }
        launch { fragment.observeOcrButtonState() }
        launch { fragment.observeDisableDriverSwitch() }
        launch { fragment.observeHideDriverSwitch() }
        launch { fragment.observeEditMode() }
        launch { setUpHasDriverLicense(fragment) }
        launch { setUpPersonDeleted(fragment) }
        launch { setUpRequestFocus(fragment) }
        launch { setUpDisplayDeleteDialog(fragment) }
        launch { ShouldShowSelectEntityObserver(fragment)() }
        launch { primaryButtonText.collect { binding.addPersonsBtn.setText(it) } }
        // The add button is enabled exactly while the validation flow emits true.
        launch { getValidationController().validateOnLifecycle(viewLifecycleOwner).collect { binding.addPersonsBtn.isEnabled = it } }
        // collectLatest drops the handling of an older item if a newer one arrives first.
        launch { gotNewItem.collectLatest { newItemSaved(it) } }
        launch { navigateToPersonTerms.collect { openPersonTermsDialog() } }
        launch { phoneNumberStateFlow.errorFlow.collect { binding.phoneNumber.showError(it) } }
        launch {
            // Null counts as not a company: the license switch and individual fields show and the
            // company fields hide. For example, true hides the switch and all six individual
            // fields and shows the two company fields.
            isCompanyType.collect { isCompany ->
                binding.licenseSwitch.visibility = if (isCompany == true) View.GONE else View.VISIBLE
                pfList.forEach { it.visibility = if (isCompany == true) View.GONE else View.VISIBLE }
                pjList.forEach { it.visibility = if (isCompany == true) View.VISIBLE else View.GONE }
            }
        }
    }
}
