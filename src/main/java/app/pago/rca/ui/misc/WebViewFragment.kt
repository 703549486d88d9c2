/*
 * Reads WebViewOptions from the arguments and, in setUpUi, either loads a link or renders the text
 * as inline HTML. It also sets the title and shows a continue button only when a label is given.
 * The button and back navigation both go through activityViewModel.
 */
package app.pago.rca.ui.misc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.pago.buffer.base.BaseFragment
import app.pago.rca.databinding.FragmentWebViewBinding
import kotlinx.coroutines.launch

/**
 * Shows a page or an HTML text (WebViewOptions.link), with an optional continue button that
 * returns to the previous screen.
 */
class WebViewFragment : BaseFragment() {

    private lateinit var binding: FragmentWebViewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setUpUi() {
        // The arguments are read here instead of being cached, so each call to setUpUi reads them
        // again.
        val options = WebViewFragmentArgs.fromBundle(requireArguments()).options
        lifecycleScope.launch { activityViewModel.setTitle(options.titleResId) }
        with(binding) {
            val link = options.link
            if (link.startsWith("http://") || link.startsWith("https://")) {
                webView.settings.javaScriptEnabled = true
                webView.loadUrl(link)
            } else {
                // A null base URL renders the text with no origin. Relative links inside it have
                // no base to resolve against.
                webView.loadDataWithBaseURL(null, link, "text/html", "UTF-8", null)
            }
            // The button and its background share one condition, so they are always shown or
            // hidden together.
            continueButton.isVisible = options.continueButtonText != null
            btnBackgroundView.isVisible = options.continueButtonText != null
            options.continueButtonText?.let { continueButton.text = it }
            // The listener is set even when the button is hidden. A hidden view receives no taps.
            continueButton.setOnClickListener {
                lifecycleScope.launch { activityViewModel.navigateUp() }
            }
        }
    }

    override fun setUpObservers() = Unit
}
