/*
 * Binds the company CUI edit text two ways to the view model's company CUI state flow, using the
 * receiver coroutine scope.
 */
package app.pago.rca.ui.person.detail

import app.pago.rca.databinding.FragmentPersonDetailBinding
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.setUpCompanyCui(binding: FragmentPersonDetailBinding, fragment: PersonDetailFragment) {
    // Bound for the lifetime of this scope.
    binding.companyCui.applyOnEditText { fragment.personDetailViewModel.companyCuiStateFlow.twoWayBind(this, this@setUpCompanyCui) }
}
