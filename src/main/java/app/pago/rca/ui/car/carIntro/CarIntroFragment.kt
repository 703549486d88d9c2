/*
 * Collects a car's registration number and VIN, a leasing flag or a camera scan, then asks for the
 * car's details. The fragment sends each edit, toggle and click to CarIntroViewModel and draws
 * that view model's flows back into the views, so the form state lives in the view model and the
 * views only mirror it. Scan results come in as fragment results on the activity's fragment
 * manager, and leasing answers on the child fragment manager. Camera access goes through the
 * injected permission handler, which answers through the PermissionStateHandler callbacks at the
 * end of the class.
 */
package app.pago.rca.ui.car.carIntro

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.pago.buffer.base.BaseFragment
import app.pago.rca.R
import app.pago.rca.databinding.FragmentCarIntroBinding
import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.extensions.loadScanImage
import app.pago.rca.permissionHandlers.PermissionFor
import app.pago.rca.permissionHandlers.PermissionStateHandler
import app.pago.rca.permissionHandlers.PermissionType
import app.pago.rca.permissionHandlers.PermissionUiHandlerImplementation
import app.pago.rca.ui.car.leasingCarIntro.LeasingCarDialogFragment
import app.pago.ui.containers.PagoIntroParentDialog
import app.pago.ui.config.PagoUiConfigurator
import app.pago.ui.delayOnLifecycle
import app.pago.ui.loadImage
import app.pago.ui.model.PagoIntroModel
import app.pago.ui.setCheckBoxColors
import app.pago.ui.setTextStyle
import app.pago.ui.show
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CarIntroFragment : BaseFragment(), PermissionStateHandler {

    lateinit var binding: FragmentCarIntroBinding
    private val permissionUiHandler: PermissionUiHandlerImplementation by inject()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The handler gets its fragment here, before any view exists, so it is set before the scan
        // button can call checkPermission.
        permissionUiHandler.fragment = this
    }

    /**
     * Koin builds the view model with activityViewModel as its parameter, and onPermissionDeclined
     * reaches it again through viewModel.activityViewModel.
     */
    internal val viewModel: CarIntroViewModel by viewModel { parametersOf(activityViewModel) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCarIntroBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both result listeners are tied to viewLifecycleOwner, so they are removed when the view
        // is destroyed and registered again when it is recreated.
        setUpListeners()
    }

    override fun setUpUi() {
        activity?.setTitle(R.string.pago_car_intro_title)

        setSecondaryBackground(binding.parentView)

        binding.carIntroImage.loadImage("img_car_intro")
        binding.scanBtn.loadScanImage()

        // The fragment keeps no copy of the typed text; each change goes straight to the view
        // model.
        binding.registrationNumberET.afterTextChangedListener = {
            viewModel.updateRegistrationNumber(it)
        }
        binding.vinET.afterTextChangedListener = {
            viewModel.updateVin(it)

        }

        binding.leasingCB.setTextStyle(PagoUiConfigurator.configValue.checkbox.textStyle)
        binding.leasingCB.setCheckBoxColors()
        // The listener passes no checked state; updateLeasingCheck works out the state, and the
        // isLeasing collector writes isChecked back.
        binding.leasingCB.listener = {
            viewModel.updateLeasingCheck()
        }
        binding.scanBtn.setOnClickListener {
            // startScanFlow runs only from onPermissionGranted, never from this click directly.
            permissionUiHandler.checkPermission(PermissionType.CAMERA, PermissionFor.CAR)
        }

        binding.continueBtn.setOnClickListener {
            viewModel.getCarDetailsFromVin()
        }

        binding.registrationNumberET.setOnFocusListener { _, hasFocus ->
            if (hasFocus) {
                scrollToTop()
            }
        }

        binding.vinET.setOnFocusListener { _, hasFocus ->
            if (hasFocus) {
                scrollToTop()
            }
        }
    }

    private fun scrollToTop() {
        // The scroll runs after 300 ms through delayOnLifecycle; scrollTo(0, 2000) is clamped by
        // the ScrollView to its largest offset, so shorter content just scrolls to its end.
        binding.scrollView.delayOnLifecycle(300) {
            binding.scrollView.scrollTo(0, 2000)
        }
    }

    override fun setUpObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels every collector below when the view drops under STARTED
            // and starts them again on return, so no emission touches views while the fragment is
            // stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.shouldEnableButton.collect {
                        binding.continueBtn.isEnabled = it
                    }
                }
                launch {
                    viewModel.shouldShowVinView.collect {
                        binding.vinET.isVisible = it
                    }
                }
                launch {
                    viewModel.hideKeyboard.collect {
                        hideKeyboard(binding.registrationNumberET)
                    }
                }
                launch {
                    viewModel.shouldShowError.collect {
                        // first is a field constant from CarIntroViewModel and second is an
                        // optional string resource id, both passed on to showError.
                        showError(it.first, it.second)
                    }
                }
                launch {
                    viewModel.openCarDetails.collect {
                        // The identified car's registration number is formatted into the message,
                        // and the dialog goes on the activity's fragment manager, which is null if
                        // the fragment is detached.
                        PagoIntroParentDialog.newInstance(
                            arrayListOf(
                                PagoIntroModel(
                                    imageUrl = "img_car_identified",
                                    title = getString(R.string.pago_car_identified_title),
                                    message = getString(R.string.pago_car_identified_message)
                                        .format(it.registrationNumber),
                                    btnText = getString(R.string.pago_car_identified_btn),
                                )
                            ),
                            completeListener = { viewModel.openCarTalonFlow(it) }
                        ).show(activity?.supportFragmentManager)
                    }

                }
                launch {
                    viewModel.updateRegAndVin.collect {
                        // first fills the registration field and second fills the VIN field.
                        binding.vinET.setText(it.second)
                        binding.registrationNumberET.setText(it.first)
                    }
                }
                launch {
                    viewModel.openLeasingCarDialog.collect {
                        openLeasingCarDialog()
                    }
                }
                launch {
                    viewModel.isLeasing.collect {
                        binding.leasingCB.isChecked = it
                    }
                }
            }
        }
    }

    private fun setUpListeners() {
        activity?.supportFragmentManager?.setFragmentResultListener(
            "KEY_CAMERA_RESPONSE",
            viewLifecycleOwner
        ) { resultKey, bundle ->
            when (resultKey) {
                "KEY_CAMERA_RESPONSE" -> {
                    // Results without a PagoCar under KEY_CAR_RESPONSE are dropped without a call
                    // to the view model.
                    bundle.getParcelable<PagoCar>("KEY_CAR_RESPONSE")?.let {
                        viewModel.gotCameraResponse(it)
                    }
                }
            }
        }

        childFragmentManager.setFragmentResultListener(
            "CHECKBOX_TRUTH",
            viewLifecycleOwner
        ) { resultKey, bundle ->
            when (resultKey) {
                "CHECKBOX_TRUTH" -> {
                    val isChecked = bundle.getBoolean("CHECKBOX_TRUTH")
                    viewModel.handleLeasingCheckbox(isChecked)
                    // The key is removed from the bundle after it has been read.
                    bundle.remove("CHECKBOX_TRUTH")
                }
            }
        }

    }

    internal fun openLeasingCarDialog() {
        // false is passed to newInstance, and the dialog is shown on the child fragment manager so
        // that its CHECKBOX_TRUTH result reaches the listener above.
        LeasingCarDialogFragment.newInstance(false).show(
            childFragmentManager, "LeasingCarIntroDialogFragment"
        )
    }

    internal fun showError(position: Int, id: Int?) {
        // Positions other than the two field constants are ignored, and id goes to the field
        // unchanged, even when it is null.
        when (position) {
            CarIntroViewModel.REGISTRATION_NUMBER_FIELD -> binding.registrationNumberET.showError(id)
            CarIntroViewModel.VIN_FIELD -> binding.vinET.showError(id)
        }
    }

    override fun onPermissionGranted(permissionType: PermissionType, permissionFor: PermissionFor) {
        // The keyboard is hidden before the scan flow starts.
        hideKeyboard(binding.registrationNumberET)
        viewModel.startScanFlow()
    }

    override fun onPermissionDeclined(errorMessage: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // A null message is shown as an empty string.
            viewModel.activityViewModel.showError(errorMessage.orEmpty())
        }
    }
}
