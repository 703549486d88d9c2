/*
 * Hosts the terms screen in a compose fragment whose view model is built lazily from a flag stored
 * in the arguments. onCreate initializes the view model before any content uses it. The view
 * model's close callback pops the last fragment from the user list activity.
 */
package com.talnetix.amparcat.ui.loto.terms

import android.content.Context
import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.utils.UIUtils
import com.talnetix.amparcat.utils.getPresenterActivity

class LotoTermsFragment(allAgreedRequired: Boolean = false) :
    BaseComposeFragment(R.string.terms_and_conditions) {

    init {
        // Kept in the arguments, which the system hands back to a fragment it recreates.
        arguments = bundleOf(ALL_AGREED_REQUIRED to allAgreedRequired)
    }

    /**
     * Lazy creation lets requireArguments run only after init has filled the arguments, and after
     * recreation it reads the restored bundle instead.
     */
    private val viewModel by lazy {
        LotoTermsViewModel(requireArguments().getBoolean(ALL_AGREED_REQUIRED)) {
            getUserListActivity()?.removeLast()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.initialize(context)
    }

    @Composable
    override fun buildComposeContent() {
        LotoTermsConditionsScreen(viewModel) { getUserListActivity() }
    }

    companion object {
        private const val ALL_AGREED_REQUIRED = "allAgreedRequired"

        /**
         * Shows an alert with the all-terms-required message, and its listener pushes a new
         * fragment with the flag set to true.
         */
        fun presentWithPopup(context: Context) {
            UIUtils.showAlert(context, R.string.all_terms_required_message) { _, _ ->
                context.getPresenterActivity()?.addFragment(LotoTermsFragment(true))
            }
        }

    }

}
