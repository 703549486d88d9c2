/*
 * Shows a summary screen of vehicle, owner, driver and period cells, passing the user's taps and
 * other screens' fragment results to RcaSummaryViewModel. onCreateView inflates the binding.
 * onViewCreated registers the result listeners and the back handler. setUpUi wires the cells, the
 * switch and the buttons, and setUpObservers starts the collectors. The collector classes receive
 * this fragment and call its internal show and hide methods to draw the policy-state area. Those
 * methods need the binding to be inflated already.
 */
package app.pago.rca.ui.summary

import kotlinx.coroutines.CoroutineScope
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.pago.buffer.base.BaseFragment
import app.pago.rca.R
import app.pago.rca.databinding.FragmentRcaSummaryBinding
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.person.PagoPerson
import app.pago.rca.domain.models.summary.RcaSummaryPeriodModel
import app.pago.ui.clickListener
import app.pago.ui.createImageUrl
import app.pago.ui.datePickerStyle
import app.pago.ui.getDrawableFromUrl
import app.pago.ui.setCheckBoxColors
import app.pago.ui.setTextStyle
import app.pago.ui.show
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.containers.PagoIntroParentDialog
import app.pago.ui.model.PagoIntroModel
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class RcaSummaryFragment : BaseFragment() {
    /**
     * Assigned in onCreateView and never cleared here. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentRcaSummaryBinding
    /**
     * Koin creates the view model lazily on first access and passes the fragment's
     * activityViewModel as its construction parameter.
     */
    internal val viewModel by viewModel<RcaSummaryViewModel> { parametersOf(activityViewModel) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view from super is ignored; the root of this fragment's own binding is returned
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentRcaSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListeners()
        setUpBackListener()
    }

    // Every fragment result is routed through handleResponse.
    private fun setUpListeners() {
        // The listeners go on the activity's fragment manager, so results set there by other
        // screens reach this one. Tying them to viewLifecycleOwner removes them when the view is
        // destroyed. Registering a key again replaces its earlier listener.
        activity?.supportFragmentManager?.run {
            setFragmentResultListener("KEY_PERSON_RESPONSE", viewLifecycleOwner) { requestKey, bundle ->
                handleResponse(requestKey, bundle)
            }
            setFragmentResultListener("KEY_DRIVER_RESPONSE", viewLifecycleOwner) { requestKey, bundle ->
                handleResponse(requestKey, bundle)
            }
            setFragmentResultListener("KEY_UPDATED_PERSON_RESPONSE", viewLifecycleOwner) { requestKey, bundle ->
                handleResponse(requestKey, bundle)
            }
            setFragmentResultListener("KEY_DATE_RESPONSE", viewLifecycleOwner) { requestKey, bundle ->
                handleResponse(requestKey, bundle)
            }
            setFragmentResultListener("PAGO_CAR_MODEL", viewLifecycleOwner) { requestKey, bundle ->
                handleResponse(requestKey, bundle)
            }
            setFragmentResultListener("OFFERS_TERMS_CONDITIONS_ACCEPTED", viewLifecycleOwner) { requestKey, bundle ->
                handleResponse(requestKey, bundle)
            }
            setFragmentResultListener("RCA_WRONG_START_DATE", viewLifecycleOwner) { requestKey, bundle ->
                handleResponse(requestKey, bundle)
            }
            setFragmentResultListener("KEY_EMAIL_ADDRESS_CONFIRMED", viewLifecycleOwner) { requestKey, bundle ->
                handleResponse(requestKey, bundle)
            }
        }
    }

    private fun handleResponse(
        requestKey: String,
        bundle: Bundle,
    ) {
        // Results for the owner, the driver list and the car are read from the bundle and
        // forwarded to the view model. Other keys only trigger a view model action.
        when (requestKey) {
            "KEY_UPDATED_PERSON_RESPONSE" -> {
                val returnedPerson = bundle.getParcelable<PagoPerson>("KEY_UPDATED_PERSON")
                returnedPerson?.also {
                    viewModel.updateOwnerDetails(it)
                }
            }
            "KEY_DATE_RESPONSE" -> {
                // A missing period model is forwarded as null without a check.
                val periodModel = bundle.getParcelable<RcaSummaryPeriodModel>("KEY_RETURNED_DATE")
                viewModel.setPeriodDetails(periodModel)
            }
            "PAGO_CAR_MODEL" -> {
                val car = bundle.getParcelable<PagoCar>("PAGO_CAR_MODEL")
                // A missing car yields getCar(null), not a skipped call.
                viewModel.getCar(car?.uuid)
            }

            "RCA_WRONG_START_DATE" -> {
                viewModel.invalidateStartDate()
            }

            "KEY_EMAIL_ADDRESS_CONFIRMED" -> {
                viewModel.checkNecessaryDataBeforeOffers()
            }

            "KEY_DRIVER_RESPONSE" -> {
                // The returned list is copied into a read-only List. Deleted ids are handled even
                // when no driver list came back.
                val returnedDriver = bundle.getParcelableArrayList<PagoPerson>("KEY_RETURNED_DRIVER")
                returnedDriver?.also {
                    viewModel.setDriverDetails(it.toList())
                }
                val deletedPersonsIds = bundle.getStringArray("KEY_DELETED_PERSONS_IDS")
                viewModel.handleDeletedPersons(deletedPersonsIds)
            }

            "KEY_PERSON_RESPONSE" -> {
                // Unlike the updated-person case, a null owner is still forwarded. Deletions are
                // handled after the owner is set.
                val returnedPerson = bundle.getParcelable<PagoPerson>("KEY_RETURNED_PERSON")
                viewModel.setOwnerDetails(returnedPerson)
                val deletedPersonsIds = bundle.getStringArray("KEY_DELETED_PERSONS_IDS")
                viewModel.handleDeletedPersons(deletedPersonsIds)
            }

            "OFFERS_TERMS_CONDITIONS_ACCEPTED" -> {
                viewModel.navigateToRcaOffersPageFragment()
                // The entry is removed from the delivered bundle only after navigation is
                // requested.
                bundle.remove("OFFERS_TERMS_CONDITIONS_ACCEPTED")
            }
        }
    }

    override fun setUpUi() {
        setPrimaryBackground(binding.parentView)
        binding.apply {
            vehicleDetails.setClickListener { viewModel.navigateToVehicleDetails() }
            ownerDetails.setClickListener { viewModel.navigateToOwnersListScreen() }
            driverDetails.setClickListener { viewModel.navigateToDriversListScreen() }
            periodDetails.setClickListener { viewModel.navigateToPeriodDetailsScreen() }
            driverSwitchView.apply {
                // The view model hears of the toggle first. Then the period cell's number goes up
                // on check and down on uncheck, so the number follows the switch as long as every
                // toggle passes through here.
                setOnSwitchCheckedChangeListener { isChecked ->
                    viewModel.handleSwitchCheckedChange(isChecked)
                    if (isChecked) {
                        periodDetails.increaseNumber()
                    } else {
                        periodDetails.decreaseNumber()
                    }
                }
                // Called when the user taps the switch while it is disabled.
                setDisabledViewListener {
                    viewModel.showDisabledDriversSwitchError()
                }
            }
            directClaimCheckbox.apply {
                setTextStyle(PagoUiConfigurator.configValue.checkbox.textStyle)
                setCheckBoxColors()
                setOnCheckedChangeListener { _, isChecked ->
                    viewModel.updateDirectClaimCheckbox(isChecked)
                }
            }
            directClaimInfo.apply {
                setTertiaryBackgroundWithCornerRadius(this)
                // Loads the remote info icon at size 24 and sets it as the left compound drawable
                // once it arrives.
                requireContext().getDrawableFromUrl(
                    "ic_info".createImageUrl(),
                    24,
                ) { drawable ->
                    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                }
                clickListener { viewModel.showDirectClaimModal() }
            }
            // Runs the same data check as the email-confirmed result.
            showOffersBtn.setOnClickListener {
                viewModel.checkNecessaryDataBeforeOffers()
            }
        }
    }

    override fun setUpObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled whenever the view drops below STARTED and relaunched when it
            // returns, so no collector runs while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeViewModel()
            }
        }
    }

    internal fun showPolicyRenewView() {
        binding.policyRenewView.visibility = View.VISIBLE
        setTertiaryBackgroundWithCornerRadius(binding.policyRenewView)
        // The renew button opens the date picker. hidePolicyRenewView clears this listener again.
        binding.policyRenewBtn.setOnClickListener {
            openCalendarForCar()
        }
    }

    internal fun hidePolicyRenewView() {
        binding.policyRenewView.visibility = View.GONE
        binding.policyRenewBtn.setOnClickListener(null)
    }

    internal fun showPolicyActiveUntil(date: String) {
        binding.policyStateView.apply {
            visibility = View.VISIBLE
            setTertiaryBackgroundWithCornerRadius(this)
        }
        binding.policyStateText.apply {
            // The date string is inserted into the formatted resource text.
            text = String.format(getString(R.string.pago_rca_policy_active_until), date)
            setTextStyle("greyRegular14")
        }
    }

    internal fun showPolicyExpired(date: String) {
        binding.policyStateView.apply {
            visibility = View.VISIBLE
            setWarningBackgroundWithCornerRadius(this)
        }
        // Only the expired state hides the shared button. The active states leave it as the last
        // caller set it.
        binding.policyStateBtn.visibility = View.GONE
        binding.policyStateText.apply {
            text = String.format(getString(R.string.pago_rca_policy_expired_on), date)
            setTextStyle("redRegular14")
        }
    }

    internal fun showPolicyActiveUntilAddedManual(date: String) {
        binding.policyStateView.apply {
            visibility = View.VISIBLE
            setTertiaryBackgroundWithCornerRadius(this)
        }
        binding.policyStateText.apply {
            text = String.format(getString(R.string.pago_rca_policy_active_until), date)
            setTextStyle("greyRegular14")
        }

        // This variant reuses the shared state button to let the user change the manually entered
        // date.
        binding.policyStateBtn.apply {
            visibility = View.VISIBLE
            setText(R.string.pago_rca_policy_change_date)
            setOnClickListener {
                openCalendarForCar()
            }
        }
    }

    internal fun showPolicyActiveFrom(date: String) {
        binding.policyStateView.apply {
            visibility = View.VISIBLE
            setTertiaryBackgroundWithCornerRadius(this)
        }
        binding.policyStateText.apply {
            text = String.format(getString(R.string.pago_rca_policy_active_from), date)
            setTextStyle("greyRegular14")
        }
    }

    internal fun hidePolicyActive() {
        // The button's visibility is left unchanged; only its listener is cleared.
        binding.policyStateView.visibility = View.GONE
        binding.policyStateBtn.setOnClickListener(null)
    }

    internal fun showResendEmailButton() {
        // The resend, PDF and change-date variants all share policyStateBtn, so the last call
        // decides its text and action.
        binding.policyStateBtn.apply {
            visibility = View.VISIBLE
            setText(R.string.pago_rca_policy_resend_email)
            setOnClickListener {
                viewModel.checkResendEmail()
            }
        }
    }

    internal fun showPDFButton() {
        binding.policyStateBtn.apply {
            visibility = View.VISIBLE
            setText(R.string.pago_rca_policy_PDF)
            setOnClickListener {
                viewModel.openPolicyPDF()
            }
        }
    }

    internal fun hideResendEmailButton() {
        binding.policyStateBtn.apply {
            visibility = View.GONE
            setOnClickListener(null)
        }
    }

    internal fun showDirectClaimModal(introModel: PagoIntroModel) {
        // Shows the intro dialog as a single page.
        PagoIntroParentDialog.newInstance(
            introModelList = arrayListOf(introModel),
        ).show(activity?.supportFragmentManager)
    }

    // The view model's states, each collected by its collector beside this screen.
    private fun CoroutineScope.observeViewModel() {
        // Inside this CoroutineScope extension, this is the scope, so the fragment is captured
        // explicitly for the collectors.
        val fragment = this@RcaSummaryFragment
        // Each collector runs in its own child coroutine, so one suspended collection does not
        // hold up the others, and all are cancelled together with the repeatOnLifecycle block.
        launch { CarDetailsCollector(viewModel, fragment).collect() }
        launch { collectOwnerDetails(viewModel) }
        launch { collectDriverDetails(viewModel) }
        launch { collectPeriodDetails(viewModel, fragment) }
        launch { collectAreDetailsValid(viewModel, fragment) }
        launch { collectDriverCellVisibility(viewModel, fragment) }
        launch { collectDriverDifferentFromOwnerChecked(viewModel, fragment) }
        launch { DirectClaimModalEventCollector(viewModel, fragment).collect() }
        launch { PolicyRenewViewEventCollector(viewModel, fragment).collect() }
        launch { HidePolicyRenewViewEventCollector(viewModel, fragment).collect() }
        launch { PolicyActiveUntilEventCollector(viewModel, fragment).collect() }
        launch { PolicyActiveUntilAddedManualObserver(viewModel, fragment).collect() }
        launch { PolicyActiveFromObserver(viewModel, fragment).collect() }
        launch { PolicyExpiredObserver(viewModel, fragment).collect() }
        launch { PolicyActiveViewObserver(viewModel, fragment).collect() }
        launch { ResendEmailButtonObserver(viewModel, fragment).collect() }
        launch { collectShowPdfButton(viewModel) }
        launch { collectResendEmailButtonState(viewModel) }
        launch { collectHideResendEmailButton(viewModel) }
    }

    // Lets the user pick a date between today (UTC) and one year from now.
    private fun openCalendarForCar() {
        // c is read in UTC, while max uses the device's default time zone and is moved one year
        // ahead.
        val c = Calendar.getInstance(TimeZone.getTimeZone("utc"))
        val max = Calendar.getInstance()
        max.add(Calendar.YEAR, 1)
        val year = c.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects.
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        val dialog =
            DatePickerDialog(
                requireActivity(),
                datePickerStyle,
                { _, y, m, d ->
                    c.set(Calendar.YEAR, y)
                    c.set(Calendar.MONTH, m)
                    c.set(Calendar.DAY_OF_MONTH, d)
                    c.set(Calendar.HOUR_OF_DAY, 3)
                    c.set(Calendar.MINUTE, 0)
                    viewModel.saveExpirationDate(y, m, d)
                },
                year,
                month,
                day,
            )
        // The lower bound is the moment the dialog was built, so today can still be picked.
        dialog.datePicker.minDate = c.timeInMillis
        dialog.datePicker.maxDate = max.timeInMillis
        dialog.show()
    }

    private fun setUpBackListener() {
        // Back presses are handled by asking the view model to go to the car list.
        setUpBackListener {
            viewModel.goToCarList()
        }
    }

    companion object {
        /**
         * Shared string keys that other classes can reference as RcaSummaryFragment.START_DATE and
         * so on.
         */
        const val START_DATE = "startDate"
        const val DIRECT_CLAIM = "directClaim"
        const val INITIAL_OWNER_ID = "initialOwnerId"
        const val INITIAL_DRIVER_LIST = "initialDriverList"
        const val TIME_PERIOD = "timePeriod"
        const val SUMMARY_CAR_MODEL = "summaryCarModel"
    }
}
