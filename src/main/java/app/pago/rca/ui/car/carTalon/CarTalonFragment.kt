/*
 * Runs a step-by-step car data entry screen: the view model publishes flows that this fragment
 * collects to refresh the talon view, move between its positions and open child screens. Child
 * screens are swapped into two containers: the input field, and an extraScreens overlay holding
 * the address list, radio picker or active RCA screen. Results from those screens and from outside
 * screens come back as keyed fragment results. A router forwards them to the view model and
 * removes the keys it consumed. Back presses pop the child back stack and step the view model
 * backward, while a reminder path schedules a notification and returns to the car list.
 */
package app.pago.rca.ui.car.carTalon

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController

import app.pago.buffer.base.BaseFragment
import app.pago.rca.PagoRcaManager
import app.pago.rca.R
import app.pago.rca.databinding.FragmentCarTalonBinding
import app.pago.rca.domain.models.RcaStaticModel
import app.pago.rca.domain.models.address.ListItemAddress
import app.pago.rca.domain.models.address.PagoAddress
import app.pago.rca.domain.models.car.CarInputDataModel
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.ui.address.AddressListFragment
import app.pago.rca.ui.car.activeRca.ActiveRcaFragment
import app.pago.rca.ui.car.carTalon.carInput.CarInputFragment
import app.pago.rca.ui.picker.CarDataType
import app.pago.rca.ui.picker.RadioGroupFragment
import app.pago.ui.datePickerStyle
import app.pago.ui.delayOnLifecycle
import app.pago.ui.setImageTint
import app.pago.ui.show
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.containers.PagoIntroParentDialog
import app.pago.ui.model.PagoIntroModel

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CarTalonFragment : BaseFragment() {

    lateinit var binding: FragmentCarTalonBinding
    /**
     * Koin builds the view model from the shared activityViewModel and the "carModel" parcelable
     * argument, which is null when the argument is missing.
     */
    private val viewModel: CarTalonViewModel by viewModel { parametersOf(activityViewModel, arguments?.getParcelable<PagoCar>("carModel")) }
    /**
     * Read once when the fragment is constructed; every button tint and background below comes
     * from this snapshot.
     */
    private val talonUiConfig = PagoUiConfigurator.configValue.talon

    // region Android LifeCycle Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCarTalonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are registered here, not earlier, because they are bound to
        // viewLifecycleOwner, which is only available once the view exists.
        setUpListeners()
    }
    // endregion

    // region Base Fragment Methods
    override fun setUpUi() = with(binding) {
        setSecondaryBackground(parentView)
        enableNextBtn()
        disablePrevBtn()

        activity?.setTitle(R.string.pago_car_intro_title)

        nextBtn.setOnClickListener {
            // Next never advances the flow by itself: it asks the input child to validate, and the
            // step only moves when a CAR_INPUT_DATA_VALIDATED result arrives in
            // handleFragmentResponse. With no fragment under that tag the click does nothing.
            val fragment = childFragmentManager.findFragmentByTag("CarInputFragment") as? CarInputFragment
            fragment?.validateField()
        }

        prevBtn.setOnClickListener { viewModel.goToPrev() }
    }

    override fun setUpObservers(): Unit = with(viewModel) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors run only while the view is at least STARTED and restart when it returns.
            // Each flow has its own launch so that one suspended collector cannot hold up the
            // others.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    talonViewData.collectLatest { binding.talonView.updateTalonData(it) }
                }
                launch {
                    talonPosition.collectLatest { binding.talonView.goToView(it) }
                }
                launch {
                    shouldDisablePrevBtn.collectLatest { if (it) disablePrevBtn() else enablePrevBtn() }
                }
                launch {
                    showInput.collectLatest { loadInputFragment(it) }
                }
                launch {
                    showAddressPage.collectLatest { loadAddressFragment(it) }
                }
                launch {
                    showRadioPage.collectLatest { loadRadioFragment(it.first, it.second) }
                }
                launch {
                    showActiveRcaPage.collectLatest { loadActiveRcaFragment() }
                }
                launch {
                    // The pair holds the car first and the intro model second, so the values are
                    // swapped to fit the method's parameter order.
                    showIncompleteReminderScreen.collectLatest { showIncompleteReminderScreen(it.second, it.first) }
                }
            }
        }
    }
    // endregion

    // region Private Functions

    //Set fragment listener for given keys
    private fun setFragmentResultListenerForKeys(
        keys: List<String>,
        fragmentManager: FragmentManager = childFragmentManager
    ) = keys.forEach { key ->
            fragmentManager.setFragmentResultListener(key, viewLifecycleOwner) { requestKey, bundle ->
                handleFragmentResponse(requestKey, bundle)
            }
        }


    //Set listeners
    private fun setUpListeners() {
        setUpBackListener { handleBackPress() }
        // Results posted by this fragment's own children arrive on childFragmentManager. A key
        // registered on the wrong manager is never delivered.
        setFragmentResultListenerForKeys(
            listOf(
                "CAR_INPUT_DATA_VALIDATED",
                "CAR_INPUT_DATA_TALON_TEXT",
                "extraResponse",
                "ADDRESS_LIST_RESULT_KEY",
                "KEY_ACTIVE_RCA_EXPIRATION_DATE"
            ),
            childFragmentManager
        )
        // These keys come from screens hosted beside this fragment, so they are listened for on
        // the parent manager.
        setFragmentResultListenerForKeys(
            listOf(
                "ADDRESS_DETAILS_RESULT_KEY",
                "CONSENT_SCREEN_STATE_DISMISSED",
                "CONSENT_SCREEN_STATE_UPDATED"
            ),
            parentFragmentManager
        )
    }

    /**
     * Each branch reads its value and then removes the consumed key from the bundle. The talon
     * text key is removed only when a non-null string was present.
     */
    private fun handleFragmentResponse(requestKey: String, bundle: Bundle) {
        when (requestKey) {
            "CONSENT_SCREEN_STATE_UPDATED" -> {
                // An updated consent screen and a dismissed one lead to the same view model call.
                viewModel.handleBackPressWithoutConsent()
                bundle.remove("CONSENT_SCREEN_STATE_UPDATED")
            }
            "KEY_ACTIVE_RCA_EXPIRATION_DATE" -> handleActiveRcaExpirationDate(bundle)
            "CAR_INPUT_DATA_VALIDATED" -> {
                viewModel.goToNext()
                bundle.remove("CAR_INPUT_DATA_VALIDATED")
            }
            "ADDRESS_DETAILS_RESULT_KEY" -> handleAddressResult(bundle)
            "extraResponse" -> handleCarInputExtraResponse(bundle)
            "ADDRESS_LIST_RESULT_KEY" -> handleAddressListResult(bundle)
            "CAR_INPUT_DATA_TALON_TEXT" -> {
                bundle.getString("CAR_INPUT_DATA_TALON_TEXT")?.let {
                    viewModel.updateCurrentPositionText(it)
                    bundle.remove("CAR_INPUT_DATA_TALON_TEXT")
                }

            }
            "CONSENT_SCREEN_STATE_DISMISSED" -> {
                viewModel.handleBackPressWithoutConsent()
                bundle.remove("CONSENT_SCREEN_STATE_DISMISSED")
            }
        }
    }

    private fun handleActiveRcaExpirationDate(bundle: Bundle) {
        // No date chosen arrives as null and stays null: the policy gets no end date.
        val selectedDate = bundle.get("KEY_ACTIVE_RCA_EXPIRATION_DATE") as Long?
        viewModel.gotActiveRcaExpirationDate(selectedDate)
        bundle.remove("KEY_ACTIVE_RCA_EXPIRATION_DATE")
    }

    private fun handleAddressResult(bundle: Bundle) {
        val address = bundle.getParcelable<PagoAddress>("ADDRESS_DETAILS_RESULT_BUNDLE_KEY")
        val isNewAddress = !bundle.getBoolean("WAS_EDIT_RESULT_BUNDLE_KEY")
        // Only a newly created address with a uuid is selected; an edit result (WAS_EDIT true) or
        // a missing uuid leaves the selection unchanged.
        if (address != null && isNewAddress && address.uuid != null) {
            viewModel.gotAddressId(address.uuid)
        }
        bundle.remove("ADDRESS_DETAILS_RESULT_BUNDLE_KEY")
        bundle.remove("WAS_EDIT_RESULT_BUNDLE_KEY")
    }

    private fun handleCarInputExtraResponse(bundle: Bundle) {
        // A missing parcelable is skipped, but the key is still removed.
        bundle.getParcelable<RcaStaticModel>("returnedResponse")?.let { viewModel.gotExtraInfoData(it) }
        bundle.remove("returnedResponse")
    }

    private fun handleAddressListResult(bundle: Bundle) {
        bundle.getParcelable<ListItemAddress>("ADDRESS_LIST_ADDRESS_ID_RESULT_BUNDLE_KEY")?.let {
            viewModel.gotAddressId(it.id)
        }
        bundle.remove("ADDRESS_LIST_ADDRESS_ID_RESULT_BUNDLE_KEY")
    }

    // Handle back press
    private fun handleBackPress() {
        // The count is read before popping, and the title is set from that pre-pop value. Example:
        // with only the address list open the count is 1, so back pops it, steps back and hides
        // the overlay; with a radio picker stacked on it the count is 2 and the overlay stays
        // visible.
        val childFragCount = childFragmentManager.backStackEntryCount
        viewModel.setTitleOnBackPress(childFragCount)
        when(childFragCount){
           1 ->{
               childFragmentManager.popBackStack()
               viewModel.goToPrev()
               binding.extraScreens.visibility = View.GONE
            }
            2, 3, 4 -> {
                childFragmentManager.popBackStack()
                viewModel.goToPrev()
            }
            else -> viewModel.handleBackPress()
        }

    }

    internal fun showIncompleteReminderScreen(introModel: PagoIntroModel, car: PagoCar) {
        // Confirming the dialog opens the date and time pickers, and the chosen time is passed on
        // to setNotification.
        PagoIntroParentDialog.newInstance(arrayListOf(introModel), {
            openDateAndTimePicker {
                setNotification(car, it)
            }
        }).show(activity?.supportFragmentManager)
    }

    internal fun setNotification(car: PagoCar, notificationTime: Long) {
        // requireNotNull throws if the car has no registration number or uuid. If no reminder
        // listener is configured, nothing is scheduled, yet the success screen and navigation
        // below still happen.
        PagoRcaManager.pagoRcaConfigurator.pagoNotificationReminderListener?.setUpNotification(
            requireNotNull(car.registrationNumber),
            requireNotNull(car.uuid),
            notificationTime
        )
        viewModel.showSuccessNotificationScreen(notificationTime)
        // After two seconds the nav stack is popped back to carListFragment, and false keeps the
        // car list itself on the stack.
        binding.parentView.delayOnLifecycle(2000) {
            activity?.findNavController(R.id.nav_host_fragment_content_rca)
                ?.popBackStack(R.id.carListFragment, false)
        }
    }

    private fun openDateAndTimePicker(listener: (Long) -> Unit) {
        // One Calendar instance is shared by both dialogs: the date callback writes the day, then
        // the time callback writes hour and minute onto the same object. Seconds and milliseconds
        // stay as they were at creation.
        val currentCalendar = Calendar.getInstance()
        DatePickerDialog(requireContext(),datePickerStyle,{ _, year, month, day ->
                currentCalendar.apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month)
                    set(Calendar.DAY_OF_MONTH, day)

                    // The time picker opens at 20:00 in 24-hour mode.
                    TimePickerDialog(
                        context,
                        datePickerStyle,
                        { _, selectedHour, selectedMinute ->
                            set(Calendar.MINUTE, selectedMinute)
                            set(Calendar.HOUR_OF_DAY, selectedHour)
                            //If the selected time has already passed, move it to the next day
                            if (timeInMillis < Date().time) {
                                // Example: at 21:30, choosing today and 20:00 gives a past
                                // instant, so one day is added and the reminder fires tomorrow at
                                // 20:00.
                                currentCalendar.add(Calendar.DAY_OF_WEEK, 1)
                            }
                            listener(timeInMillis)
                        },
                        20,
                        0,
                        true
                    ).show()
                }

            }, currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH)
        ).apply {
            // Earlier dates cannot be picked; a past time on the current day is handled by the
            // roll-forward above.
            datePicker.minDate = currentCalendar.timeInMillis
            show()
        }
    }

    internal fun loadInputFragment(carInputDataModel: CarInputDataModel) {
        // The input field replaces the previous one in its own container and is kept off the back
        // stack, so back presses never remove it.
        openExtraScreens(
            R.id.inputField,
            CarInputFragment.newInstance(carInputDataModel),
            "CarInputFragment",
            addToBackStack = false,
            replaceFragment = true
        )
        scrollToTop()
    }

    internal fun loadAddressFragment(addressUuid: String?) {
        val inputFragment = childFragmentManager.findFragmentByTag("CarInputFragment") as? CarInputFragment
        // The keyboard is hidden before the overlay becomes visible.
        inputFragment?.hideKeyboard()
        binding.extraScreens.visibility = View.VISIBLE
        openExtraScreens(
            R.id.extraScreens,
            AddressListFragment.newInstance(addressUuid),
            "AddressListFragment",
            addToBackStack = true,
            replaceFragment = false
        )
    }

    internal fun loadRadioFragment(preselectedId: Int?, type: CarDataType) {
        openExtraScreens(
            R.id.extraScreens,
            RadioGroupFragment.newInstance(preselectedId, type),
            "RadioGroupFragment",
            addToBackStack = true,
            replaceFragment = false
        )
    }

    internal fun loadActiveRcaFragment() {
        openExtraScreens(
            R.id.extraScreens,
            ActiveRcaFragment.newInstance(),
            "ActiveRcaFragment",
            addToBackStack = true,
            replaceFragment = false
        )
    }

    private fun openExtraScreens(
        containerView: Int,
        fragment: Fragment,
        tag: String,
        addToBackStack: Boolean,
        replaceFragment: Boolean
    ) {
        // The same slide animations play on enter, exit and on back stack pops.
        childFragmentManager.beginTransaction().run {
            setCustomAnimations(
                R.anim.pago_slide_in_left,
                R.anim.pago_slide_out_right,
                R.anim.pago_slide_in_left,
                R.anim.pago_slide_out_right
            )
            // The tag also names the back stack entry, and these entries are what handleBackPress
            // counts.
            if (addToBackStack) addToBackStack(tag)
            if (replaceFragment) {
                replace(containerView, fragment, tag)
            } else {
                // Adding rather than replacing leaves earlier overlays beneath the new one, so
                // popping reveals them again.
                add(containerView, fragment, tag)
            }
            // The commit goes through even after state has been saved, in which case this change
            // may not be restored.
            commitAllowingStateLoss()
        }
    }

    private fun scrollToTop() {
        binding.scrollView.delayOnLifecycle(300) {
            // Scrolls to a fixed y of 2000 after a 300 ms wait; ScrollView clamps this to the
            // bottom when the content is shorter.
            binding.scrollView.smoothScrollTo(0, 2000)
        }
    }

    fun enablePrevBtn() {
        // Enabling and disabling differ only in the flag and which config entry supplies tint and
        // background.
        binding.prevBtn.apply {
            isEnabled = true
            setImageTint(talonUiConfig.prevButton.getTextColorValue())
            background = talonUiConfig.prevButton.getBackgroundDrawable()
        }
    }

    internal fun disablePrevBtn() {
        binding.prevBtn.apply {
            isEnabled = false
            setImageTint(talonUiConfig.disabledButton.getTextColorValue())
            background = talonUiConfig.disabledButton.getBackgroundDrawable()
        }
    }

    private fun enableNextBtn() {
        // The next button is only set up here from setUpUi; nothing in this fragment disables it.
        binding.nextBtn.apply {
            isEnabled = true
            setImageTint(talonUiConfig.nextButton.getTextColorValue())
            background = talonUiConfig.nextButton.getBackgroundDrawable()
        }
    }
    // endregion
}
