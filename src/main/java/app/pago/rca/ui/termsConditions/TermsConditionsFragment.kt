/*
 * Shows terms and conditions in a WebView and reports their acceptance. The view model is built by
 * Koin from the fragment arguments and the activity view model. While the view is STARTED, the
 * fragment collects its flows: HTML or a URL to load, the checkbox text and disabling, the
 * Continue button state, and result keys. Checkbox changes, Continue clicks and back presses go
 * back to the view model, and scrolling to the bottom enables the checkbox.
 */
package app.pago.rca.ui.termsConditions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import app.pago.buffer.base.BaseFragment
import app.pago.buffer.extensions.isFragmentInBackStack
import app.pago.rca.R
import app.pago.rca.databinding.FragmentTermsConditionsBinding
import app.pago.rca.ui.container.PagoRcaActivity
import app.pago.ui.clickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

internal class TermsConditionsFragment: BaseFragment() {

  private lateinit var binding : FragmentTermsConditionsBinding

  private val viewModel: TermsConditionsViewModel by viewModel {
    // Koin passes these values by position. WEB_VIEW_CONTENT falls back to an empty string when
    // the key is missing, and both values are null when there are no arguments.
    parametersOf(
      arguments?.getParcelable<TermsConditions>(TERMS_CONDITIONS),
      arguments?.getString(WEB_VIEW_CONTENT, ""),
      activityViewModel
    )
  }

  override fun onStart() {
    // The cast throws ClassCastException if the fragment is hosted by any activity other than
    // PagoRcaActivity.
    super.onStart()
    (activity as PagoRcaActivity).setXButton()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)
    binding = FragmentTermsConditionsBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setUpBackListener()
  }

  override fun setUpUi() {
    binding.webView.settings.apply {
      cacheMode = WebSettings.LOAD_NO_CACHE
      loadWithOverviewMode = true
      useWideViewPort = true
      setSupportZoom(true)
      builtInZoomControls = false
    }

    // The checkbox becomes usable only once the content has been scrolled to the bottom
    binding.webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
      if (binding.webView.measuredHeight + scrollY == binding.webView.computeVerticalScrollRange()) {
        // This fires on an exact match only. For example, a height of 800 plus scrollY 1200 equals
        // a range of 2000, so the checkbox is enabled. Nothing here disables it again.
        binding.confirmationCheckBox.setEnabledCB(true)
      }
    }

    binding.confirmationCheckBox.setCheckBoxListeners(
      { isChecked ->
        viewModel.updateConfirmationCheckBoxState(isChecked)
      },
      {
        // The second callback only shows a toast explaining that the checkbox is still disabled.
        Toast.makeText(
          binding.confirmationCheckBox.context,
          getString(R.string.pago_terms_checkbox_disabled),
          Toast.LENGTH_SHORT
        ).show()
      }
    )

    binding.continueBtn.clickListener {
      viewModel.onContinueButtonClick()
    }
  }

  override fun setUpObservers() {
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

        launch {
          viewModel.htmlString.collectLatest { htmlString ->
            if (htmlString != null) {
              // JavaScript is switched off for inline HTML and on for remote URLs. Each setting is
              // applied before its load call so that it affects that page.
              binding.webView.settings.javaScriptEnabled = false
              binding.webView.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null)
            }
          }
        }

        launch {
          viewModel.url.collectLatest { url ->
            if (url != null) {
              binding.webView.settings.javaScriptEnabled = true
              binding.webView.loadUrl(url)
            }
          }
        }

        launch {
          viewModel.isContinueButtonEnabled.collectLatest { isEnabled ->
            binding.continueBtn.isEnabled = isEnabled
          }
        }

        launch {
          viewModel.setResultEvent.collectLatest { titleResource ->
            setResult(titleResource)
          }
        }

        launch {
          // Uses plain collect, so every emitted text is applied. Null values leave the current
          // text unchanged.
          viewModel.checkboxTextResource.collect { textResId ->
            textResId?.let {
              binding.confirmationCheckBox.setText(getString(textResId))
            }
          }
        }

        launch {
          // Every emission disables the checkbox, so only reaching the bottom in the scroll
          // listener can enable it again.
          viewModel.checkboxDisabledBeforeScroll.collect {
            binding.confirmationCheckBox.setEnabledCB(false)
          }
        }
      }
    }
  }

  private fun setUpBackListener() {
    setUpBackListener { handleBackPress() }
  }

  private fun handleBackPress() {
    // If the activity is null, the result is null and the view model's handleBackPress is not
    // called.
    val isCallingFragmentOnStack = activity?.findNavController(R.id.nav_host_fragment_content_rca)
      ?.isFragmentInBackStack(R.id.rcaFragment)
    isCallingFragmentOnStack?.let { viewModel.handleBackPress(it) }

  }

  private fun setResult(key: String) {
    activity?.run {
      // Publishes a result under the emitted key, with a bundle that maps the same key to true.
      supportFragmentManager.setFragmentResult(
        key,
        bundleOf(key to true)
      )
    }
  }

  companion object {
    /**
     * This key is public, unlike the private argument keys below.
     */
    const val OFFERS_TERMS_CONDITIONS_ACCEPTED = "OFFERS_TERMS_CONDITIONS_ACCEPTED"

    private const val TERMS_CONDITIONS = "termsConditions"

    private const val WEB_VIEW_CONTENT = "webViewContent"
  }
}
