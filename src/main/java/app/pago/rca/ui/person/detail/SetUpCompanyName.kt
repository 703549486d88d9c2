package app.pago.rca.ui.person.detail

import app.pago.fieldvalidator.editTextStateFlow.EditTextStateFlow
import app.pago.rca.databinding.FragmentPersonDetailBinding
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.setUpCompanyName(binding: FragmentPersonDetailBinding, fragment: PersonDetailFragment) {
    // The binding lasts as long as this scope; the cast throws for any other flow type.
    binding.companyName.applyOnEditText { (fragment.personDetailViewModel.companyNameStateFlow as EditTextStateFlow).twoWayBind(this, this@setUpCompanyName) }
}
