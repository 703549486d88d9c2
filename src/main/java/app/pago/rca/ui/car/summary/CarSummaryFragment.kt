/*
 * A car details form that sends each edit, click and focus change to CarSummaryViewModel and
 * redraws itself from the view model's state. The first thirteen text inputs are kept in one
 * ordered list, and a view's position in that list is its field index everywhere: in updateField
 * calls, in the rules list and in error positions 0–12. View model state is collected only while
 * the view is at least STARTED, by observers that call back into the public methods here, such as
 * setInputsRules, handleLeasing and handleFieldError. Results from other screens arrive through
 * fragment result listeners and are routed by request key in handleFragmentResponse. setUpUi must
 * fill inputsList before setInputsRules runs, because inputsList is lateinit.
 */
package app.pago.rca.ui.car.summary

import kotlinx.coroutines.CoroutineScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.pago.buffer.base.BaseFragment
import app.pago.rca.databinding.FragmentCarSummaryBinding
import app.pago.rca.domain.models.FormFieldError
import app.pago.rca.domain.models.RcaStaticModel
import app.pago.rca.domain.models.address.ListItemAddress
import app.pago.rca.domain.models.car.CarInputDataModel
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.ui.car.leasingCarIntro.LeasingCarDialogFragment
import app.pago.ui.components.PagoInputView
import app.pago.ui.delayOnLifecycle
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CarSummaryFragment : BaseFragment() {

    /**
     * Positions 0–12 match indexes in inputsList. Positions 13 and up name views outside that
     * list: address, fuel type, destination, expiration date and the confirmation checkbox.
     * handleFieldError matches on these values.
     */
    companion object {
        const val PAGO_CAR_MODEL = "PAGO_CAR_MODEL"

        const val CAR_REGISTRATION_POSITION = 0
        const val CAR_CATEGORY_POSITION = 1
        const val CAR_BRAND_POSITION = 2
        const val CAR_MODEL_POSITION = 3
        const val CAR_VIN_POSITION = 4
        const val CAR_LEASING_POSITION = 5
        const val CAR_YEAR_POSITION = 6
        const val CAR_MAX_WEIGHT_POSITION = 7
        const val CAR_CC_POSITION = 8
        const val CAR_POWER_POSITION = 9
        const val CAR_COLOR_POSITION = 10
        const val CAR_SEATS_POSITION = 11
        const val CAR_CIV_POSITION = 12
        const val CAR_ADDRESS_POSITION = 13
        const val CAR_FUEL_TYPE_POSITION = 14
        const val CAR_DESTINATION_POSITION = 15
        const val CAR_RCA_EXPIRATION_DATE_POSITION = 16
        const val CAR_CHECKBOX_POSITION = 17
    }

    /**
     * Assigned in onCreateView; reading it earlier throws, because it is lateinit.
     */
    lateinit var binding: FragmentCarSummaryBinding

    /**
     * Koin builds the view model on first access. Its parameters are the activity view model, the
     * parcelled car, the expiration date (-1 when the key is absent) and the fromCarTalon flag
     * (false when absent). When arguments is null, the last three are passed as null.
     */
    val viewModel: CarSummaryViewModel by viewModel {
        parametersOf(
            activityViewModel,
            arguments?.getParcelable<PagoCar>("carModel"),
            arguments?.getLong("expirationDate", -1),
            arguments?.getBoolean("fromCarTalon", false),
        )
    }

    /**
     * Its order is the field-index contract: index 5 is the leasing input and index 12 is the last
     * input, CIV.
     */
    private lateinit var inputsList: List<PagoInputView>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base view returned by super is discarded, and the binding's root becomes this
        // fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCarSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Result listeners are registered here, after the view exists, because most are tied to
        // viewLifecycleOwner and go away with the view.
        setUpListeners()
        setUpBackListener()
    }

    override fun setUpUi() {
        setSecondaryBackground(binding.parentView)

        // region setup list
        inputsList = listOf(
            // 0
            binding.carRegistrationNumber,
            // 1
            binding.carCategory,
            // 2
            binding.carBrand,
            // 3
            binding.carModel,
            // 4
            binding.carVin,
            // 5
            binding.carLeasing,
            //  6
            binding.carManufacturingYear,
            //  7
            binding.carMaximumMass,
            //  8
            binding.carEngineCapacity,
            //  9
            binding.carEnginePower,
            //  10
            binding.carColor,
            //  11
            binding.carSeatsNumber,
            //  12
            binding.carCiv,
        )
        // endregion

        binding.talonView.hideZoomBtn()

        // Every text change reports its list index and the new text, so the view model tells
        // fields apart by position alone.
        inputsList.forEachIndexed { index, pagoInputView ->
            pagoInputView.afterTextChangedListener = {
                viewModel.updateField(index, it)
            }
        }

        createListBehaviour(inputsList, binding.scrollView)

        binding.carDestination.setOnClickListener {
            viewModel.onDestinationClicked()
        }

        binding.carFuelType.setOnClickListener {
            viewModel.onFuelTypeClicked()
        }

        binding.address.setOnClickListener {
            viewModel.onAddressClicked()
        }

        // The checked state goes straight to updateLeasing; the separate listener property below
        // asks the view model for the leasing confirmation screen instead.
        binding.leasingCB.setOnCheckedChangeListener { _, isChecked ->
            viewModel.updateLeasing(isChecked)
        }

        binding.leasingCB.listener = {
            viewModel.showLeasingConfirmationScreen()
        }

        // Only the first callback acts; it passes the checkbox state on. The second callback is
        // left empty.
        binding.confirmationCheckBox.setCheckBoxListeners(
            {
                viewModel.updateConfirmationCheckBox(it)
            },
            {}
        )

        binding.continueBtn.setOnClickListener {
            viewModel.saveCar()
        }

        binding.expirationDate.setOnClickListener {
            viewModel.onRcaExpirationDateClicked()
        }

        // region focus listeners
        binding.carRegistrationNumber.setOnFocusListener { _, hasFocus ->
            viewModel.registrationNumberFocus(hasFocus)
        }

        binding.carCategory.setOnFocusListener { _, hasFocus ->
            viewModel.categoryFocus(hasFocus)
        }

        binding.carBrand.setOnFocusListener { _, hasFocus ->
            viewModel.brandFocus(hasFocus)
        }

        binding.carModel.setOnFocusListener { _, hasFocus ->
            viewModel.modelFocus(hasFocus)
        }

        binding.carVin.setOnFocusListener { _, hasFocus ->
            viewModel.vinFocus(hasFocus)
        }

        binding.carManufacturingYear.setOnFocusListener { _, hasFocus ->
            viewModel.manufacturingYearFocus(hasFocus)
        }

        binding.carMaximumMass.setOnFocusListener { _, hasFocus ->
            viewModel.maximumMassFocus(hasFocus)
        }

        binding.carEngineCapacity.setOnFocusListener { _, hasFocus ->
            viewModel.engineCapacityFocus(hasFocus)
        }

        binding.carEnginePower.setOnFocusListener { _, hasFocus ->
            viewModel.enginePowerFocus(hasFocus)
        }

        binding.carColor.setOnFocusListener { _, hasFocus ->
            viewModel.colorFocus(hasFocus)
        }

        binding.carSeatsNumber.setOnFocusListener { _, hasFocus ->
            viewModel.seatsNumberFocus(hasFocus)
        }

        binding.carCiv.setOnFocusListener { _, hasFocus ->
            viewModel.civFocus(hasFocus)
        }

        // endregion
    }

    /**
     * Routes results from three places. Three keys come from the activity's fragment manager,
     * scoped to the view lifecycle; they are not registered when the fragment has no activity.
     * Three come from the parent fragment manager through the fragment-ktx extension, scoped to
     * the fragment's own lifecycle. The leasing dialog's result comes from the child fragment
     * manager.
     */
    private fun setUpListeners() {
        activity?.supportFragmentManager?.apply {
            setFragmentResultListener(
                "extraResponse",
                viewLifecycleOwner
            ) { requestKey, bundle ->
                handleFragmentResponse(requestKey, bundle)
            }

            setFragmentResultListener(
                "ADDRESS_LIST_RESULT_KEY",
                viewLifecycleOwner
            ) { requestKey, bundle ->
                handleFragmentResponse(requestKey, bundle)
            }

            setFragmentResultListener(
                "KEY_ACTIVE_RCA_EXPIRATION_DATE",
                viewLifecycleOwner
            ) { requestKey, bundle ->
                handleFragmentResponse(requestKey, bundle)
            }
        }

        listOf(
            "CONSENT_SCREEN_STATE_DISMISSED",
            "CONSENT_SCREEN_STATE_UPDATED",
            "SELECTED_ADDRESS_DELETED_RESULT_KEY",
        ).forEach {
            setFragmentResultListener(it) { requestKey, bundle ->
                handleFragmentResponse(requestKey, bundle)
            }
        }

        // openLeasingCarDialog shows the dialog on childFragmentManager, so its CHECKBOX_TRUTH
        // result is delivered here.
        childFragmentManager.setFragmentResultListener(
            "CHECKBOX_TRUTH",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            if (requestKey == "CHECKBOX_TRUTH") {
                viewModel.handleLeasingDialogCheckboxResult(bundle)
            }
        }
    }

    /**
     * Keys with no branch are ignored. A missing parcelable yields null, and then the view model
     * is not called.
     */
    private fun handleFragmentResponse(requestKey: String, bundle: Bundle) {
        when (requestKey) {
            "CONSENT_SCREEN_STATE_UPDATED", "CONSENT_SCREEN_STATE_DISMISSED" -> {
                viewModel.decideNextAction()
            }
            "SELECTED_ADDRESS_DELETED_RESULT_KEY" -> {
                viewModel.clearAddress()
            }
            "extraResponse" -> {
                bundle.getParcelable<RcaStaticModel>("returnedResponse")
                    ?.let {
                        viewModel.gotExtraInfoData(it)
                    }
            }
            "ADDRESS_LIST_RESULT_KEY" -> {
                bundle.getParcelable<ListItemAddress?>(
                    "ADDRESS_LIST_ADDRESS_ID_RESULT_BUNDLE_KEY"
                )?.let {
                    viewModel.gotAddress(it.id)
                }
            }
            "KEY_ACTIVE_RCA_EXPIRATION_DATE" -> {
                // getLong returns 0 when the key is absent, and that 0 is passed on as the date.
                val rcaExpirationDate = bundle.getLong("KEY_ACTIVE_RCA_EXPIRATION_DATE")
                viewModel.gotActiveRcaExpirationDate(rcaExpirationDate)
            }
        }
    }

    override fun setUpObservers() {
        // repeatOnLifecycle starts collectState each time the view reaches STARTED and cancels it
        // when the view drops below STARTED, so no state is collected in the background.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectState()
            }
        }
    }

    /**
     * The rules list is read by input index, so it needs at least 13 entries; a shorter list
     * throws IndexOutOfBoundsException. For example, rules[4] configures carVin and sets
     * carLeasing as its next input. When rules is null, nothing changes.
     */
    fun setInputsRules(
        rules: List<CarInputDataModel>?,
    ) {
        if (rules != null) {
            inputsList.forEachIndexed { i, item ->
                val rulesForInput = rules[i]
                // The last input has no successor, so updateFields gives it a DONE action instead
                // of NEXT.
                val nextInput = if (i == inputsList.lastIndex) {
                    null
                } else {
                    inputsList[i + 1]
                }
                updateFields(
                    rulesForInput,
                    item,
                    nextInput
                )
            }
        }
    }

    /**
     * The checkbox, the leasing input and the leasing section always change together, so they stay
     * consistent with the state.
     */
    fun handleLeasing(isInLeasing: Boolean) {
        binding.leasingCB.isChecked = isInLeasing
        if (isInLeasing) {
            binding.carLeasing.visibility = View.VISIBLE
            binding.leasingSection.visibility = View.VISIBLE
        } else {
            binding.carLeasing.visibility = View.GONE
            binding.leasingSection.visibility = View.GONE
        }
    }

    /**
     * Clears the registration number, then scrolls to the top after a 200 ms delay, using the
     * lifecycle-aware helper.
     */
    fun updateLeasingEvent(isInLeasing: Boolean) {
        binding.carRegistrationNumber.setText("")
        binding.scrollView.delayOnLifecycle(200L) {
            binding.scrollView.smoothScrollTo(0, 0)
        }
    }

    /**
     * Applies one rule to one input. The value is always set; hint, warning and accepted
     * characters are set only when present. Hint and warning hold string resource ids and are
     * resolved with getString.
     */
    private fun updateFields(
        rulesForInput: CarInputDataModel,
        pagoInputView: PagoInputView,
        nextInput: PagoInputView?
    ) {
        with(pagoInputView) {
            setText(rulesForInput.inputValue)
            rulesForInput.inputHint?.let {
                setHint(getString(it))
            }
            rulesForInput.inputWarning?.let {
                showWarning(getString(it))
            }
            rulesForInput.acceptedDigits?.let {
                setAcceptedCharacters(it)
            }
            // NEXT moves focus to the following input, and DONE on the last input hides the
            // keyboard; either way the listener returns true to consume the action.
            nextInput?.let {
                setImeAction(
                    onEditorActionListener = { _, _, _ ->
                        nextInput.requestFocusInput()
                        true
                    },
                    imeOption = EditorInfo.IME_ACTION_NEXT
                )
            } ?: setImeAction(
                onEditorActionListener = { _, _, _ ->
                    hideKeyboard(this)
                    true
                },
                imeOption = EditorInfo.IME_ACTION_DONE
            )

            // When both flags are set, NUMBER is applied after TEXT_ALL_CAPS.
            if (rulesForInput.shouldSetAllCaps) {
                setInputType(PagoInputView.PagoInputType.TEXT_ALL_CAPS)
            }
            if (rulesForInput.shouldSetNumericKeyboard) {
                setInputType(PagoInputView.PagoInputType.NUMBER)
            }
        }
    }

    /**
     * Maps a position to its view, shows the error there and scrolls to that view. For example,
     * position 13 marks the address view and scrolls to it. Position 17 shows a Toast instead and
     * yields null, so nothing scrolls. Positions with no branch throw.
     */
    fun handleFieldError(fieldError: FormFieldError) {
        val fieldToScrollTo = when (fieldError.position) {
            // pos 0 - 12 car fields
            // pos 13 address
            // pos 14 fuel type
            // pos 15 car destination
            CAR_REGISTRATION_POSITION -> binding.carRegistrationNumber.apply {
                showError(fieldError.errorRes)
            }
            CAR_CATEGORY_POSITION -> binding.carCategory.apply {
                showError(fieldError.errorRes)
            }
            CAR_BRAND_POSITION -> binding.carBrand.apply {
                showError(fieldError.errorRes)
            }
            CAR_MODEL_POSITION -> binding.carModel.apply {
                showError(fieldError.errorRes)
            }
            CAR_VIN_POSITION -> binding.carVin.apply {
                showError(fieldError.errorRes)
            }
            CAR_LEASING_POSITION -> binding.carLeasing.apply {
                showError(fieldError.errorRes)
            }
            CAR_YEAR_POSITION -> binding.carManufacturingYear.apply {
                showError(fieldError.errorRes)
            }
            CAR_MAX_WEIGHT_POSITION -> binding.carMaximumMass.apply {
                showError(fieldError.errorRes)
            }
            CAR_CC_POSITION -> binding.carEngineCapacity.apply {
                showError(fieldError.errorRes)
            }
            CAR_POWER_POSITION -> binding.carEnginePower.apply {
                showError(fieldError.errorRes)
            }
            CAR_COLOR_POSITION -> binding.carColor.apply {
                showError(fieldError.errorRes)
            }
            CAR_SEATS_POSITION -> binding.carSeatsNumber.apply {
                showError(fieldError.errorRes)
            }
            CAR_CIV_POSITION -> binding.carCiv.apply {
                showError(fieldError.errorRes)
            }
            CAR_ADDRESS_POSITION -> binding.address.apply {
                showError(fieldError.errorRes)
            }
            CAR_FUEL_TYPE_POSITION -> binding.carFuelType.apply {
                showError(fieldError.errorRes)
            }
            CAR_DESTINATION_POSITION -> binding.carDestination.apply {
                showError(fieldError.errorRes)
            }
            CAR_CHECKBOX_POSITION -> {
                Toast.makeText(context, fieldError.errorRes, Toast.LENGTH_LONG).show()
                null
            }
            else -> throw Exception("Unknown field error")
        }

        fieldToScrollTo?.let {
            scrollToField(it, true)
        }
    }

    /**
     * The view model calls this to lock the RCA expiration date field.
     */
    fun disableExpirationDate() {
        binding.expirationDate.disable()
    }

    private fun setUpBackListener() {
        // Back presses go through decideNextAction, the same step used for consent results.
        setUpBackListener {
            viewModel.decideNextAction()
        }
    }

    /**
     * The dialog is shown on the child manager so that its result reaches the CHECKBOX_TRUTH
     * listener in setUpListeners.
     */
    fun openLeasingCarDialog() {
        LeasingCarDialogFragment.newInstance(true).show(
            childFragmentManager,
            "LeasingCarIntroDialogFragment"
        )
    }

    // The view model's states, each observed by its observer beside this screen.
    private fun CoroutineScope.collectState() {
        // Each observer runs in its own child coroutine, so a suspended collector does not hold up
        // the others, and all of them are cancelled together when the view leaves STARTED.
        launch { observeCarCategories(viewModel) }
        launch { observeConfirmErrorAnimation(viewModel) }
        launch { observeFieldErrors(viewModel) }
        launch { observeActiveRcaExpirationDate(viewModel) }
        launch { observeAddressText(viewModel) }
        launch { observeAreFieldsValid(viewModel) }
        launch { observeCarBrands(viewModel) }
        launch { observeCarModels(viewModel) }
        launch { observeCarSaved(viewModel) }
        launch { observeFuelTypeText(viewModel) }
        launch { observeInLeasing(viewModel) }
        launch { observeInputRules(viewModel) }
        launch { observeLeasingCompanies(viewModel) }
        launch { observePagoCar(viewModel) }
        launch { observeUpdateLeasingEvent(viewModel) }
        launch { observeVehiclePurposeText(viewModel) }
        launch { observeForceUncheckConfirmation() }
        launch { observeShouldDisableExpirationDateField() }
        launch { observeShowLeasingConfirmation() }
        launch { observeOpenLeasingCarDialog() }
    }
}
