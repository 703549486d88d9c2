package app.pago.rca.ui.person.detail

import app.pago.fieldvalidator.editTextStateFlow.EditTextStateFlow
import app.pago.rca.databinding.FragmentPersonDetailBinding
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.setUpCompanyCui(binding: FragmentPersonDetailBinding, fragment: PersonDetailFragment) {
    // Bound for the lifetime of this scope; the cast throws for any other flow type.
    binding.companyCui.applyOnEditText { (fragment.personDetailViewModel.companyCuiStateFlow as EditTextStateFlow).twoWayBind(this, this@setUpCompanyCui) }
}
