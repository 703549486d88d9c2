/*
 * Shows a leasing-car prompt whose yes/no radio buttons and action buttons forward input to
 * LeasingCarDialogViewModel, then reacts to that view model's flows. One boolean argument decides
 * the subtitle and is passed to the view model during setUp. setUp wires the listeners first and
 * then starts the collectors. When the view model signals a result, the dialog posts a fragment
 * result and dismisses itself.
 */
package app.pago.rca.ui.car.leasingCarIntro

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.pago.buffer.base.BaseDialogFragment
import app.pago.rca.databinding.FragmentLeasingCarIntroBinding
import app.pago.ui.loadImage
import app.pago.ui.setRadioButtonColors
import app.pago.ui.behaviour.UIBehaviour
import app.pago.ui.behaviour.UIBehaviourDelegation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LeasingCarDialogFragment : BaseDialogFragment(false), UIBehaviour by UIBehaviourDelegation() {

    companion object {
        private const val HAS_LEASING_INFO_SUBTITLE = "HAS_LEASING_INFO_SUBTITLE"
        // result key
        const val CHECKBOX_TRUTH = "CHECKBOX_TRUTH"

        /**
         * The flag is kept in arguments so the system can restore it when it re-creates the
         * fragment.
         */
        fun newInstance(hasSubtitle: Boolean): LeasingCarDialogFragment {
            val dialog = LeasingCarDialogFragment()

            val bundle = Bundle()
            bundle.putBoolean(HAS_LEASING_INFO_SUBTITLE, hasSubtitle)
            dialog.arguments = bundle

            return dialog
        }
    }

    lateinit var binding: FragmentLeasingCarIntroBinding
    /**
     * Built directly rather than through a provider, so each fragment instance gets its own fresh
     * view model.
     */
    private val viewModel = LeasingCarDialogViewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Pressing back just dismisses, and no fragment result is posted.
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLeasingCarIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setUp() {
        setUpUi()
        setUpObservers()
    }

    private fun setUpUi() {
        binding.pictureView.loadImage("img_car_leasing")
        setSecondaryBackground(binding.parentView)
        setXBtnColor(binding.closeBtn)

        // With no arguments bundle, null is passed on.
        viewModel.handleLeasingInfoSubtitle(arguments?.getBoolean(HAS_LEASING_INFO_SUBTITLE))

        binding.checkboxYes.setRadioButtonColors()
        // Both radios feed the same handler: result is the new checked state, and the second
        // argument says which radio changed.
        binding.checkboxYes.setOnCheckedChangeListener { _, result ->
            viewModel.handleCheckBoxTruth(result, true)
        }

        binding.checkboxNo.setRadioButtonColors()
        binding.checkboxNo.setOnCheckedChangeListener { _, result ->
            viewModel.handleCheckBoxTruth(result, false)
        }

        // This does not close the dialog itself; closing comes back through the view model's
        // flows.
        binding.primaryBtn.setOnClickListener { viewModel.handlePrimaryBtnTap() }
        binding.secondaryBtn.setOnClickListener { dismiss() }

        binding.closeBtn.setOnClickListener { dismiss() }
    }

    private fun setUpObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors run only while the view is at least STARTED. They are cancelled on
            // stop and relaunched on start, so binding is touched only while the view exists.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.shouldShowSubtitle.collect {
                        // The emitted value is ignored, so any emission shows the subtitle.
                        binding.subtitleView.visibility = View.VISIBLE
                    }
                }

                launch {
                    viewModel.closeDialogWithResult.collectLatest { closeDialogWithResult() }
                }

                launch {
                    viewModel.closeDialog.collectLatest { dismiss() }
                }
            }
        }
    }

    /**
     * CHECKBOX_TRUTH serves as both the request key and the bundle key. The value is always true,
     * so the listener learns only that this path ran.
     */
    private fun closeDialogWithResult() {
        val bundle = Bundle()
        bundle.putBoolean(CHECKBOX_TRUTH, true)

        setFragmentResult(CHECKBOX_TRUTH, bundle)
        dismiss()
    }
}
