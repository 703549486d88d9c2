/*
 * Shows a demo screen whose buttons forward taps to a view model or end the flow through
 * PagoRcaManager, and whose scan button and debug text follow two flows from that view model. The
 * binding is inflated in onCreateView, and onViewCreated then wires the listeners and starts
 * collecting, so both steps depend on that order.
 */
package app.pago.rca.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.pago.buffer.PagoActivityViewModel
import app.pago.buffer.koin.PagoKoinComponent
import app.pago.rca.PagoRcaManager
import app.pago.rca.databinding.FragmentPagoRcaDemoBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class PagoRcaDemoFragment : Fragment(), PagoKoinComponent {
    private val activityViewModel: PagoActivityViewModel by activityViewModel()
    /**
     * Koin hands the activity-scoped view model to the DemoViewModel definition as a parameter, so
     * this view model reaches state shared at activity level.
     */
    private val viewModel: DemoViewModel by viewModel { parametersOf(activityViewModel) }

    /**
     * It is reassigned on every onCreateView, and reading it before the first inflation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPagoRcaDemoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPagoRcaDemoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadUi()
        loadObservers()
    }

    private fun loadObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled on stop and
            // restarted on start, so the binding is not written while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own child coroutine because collect suspends. A second
                // collect placed after the first in the same coroutine would never run.
                launch {
                    viewModel.isOcrEnabled.collect {
                        binding.scanOcr.visibility = if (it) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }
                launch {
                    viewModel.receivedToken.collect {
                        // Each emitted token replaces the previous text, so only the latest token
                        // is shown.
                        binding.debugField.text = "New token received: $it"
                    }
                }
            }
        }
    }

    private fun loadUi() {
        binding.givePayment.setOnClickListener {
            viewModel.notifyAboutPayment()
        }

        binding.closeFlow.setOnClickListener {
            PagoRcaManager.finishFlow()
        }

        binding.triggerAuthBtn.setOnClickListener {
            viewModel.notifyAboutToken()
        }

        binding.scanOcr.setOnClickListener {
            viewModel.navigateToCameraScreen()
        }

        binding.resendPolicy.setOnClickListener {
            viewModel.resendPolicyTrigger()
        }
    }
}
