package app.pago.rca.ui.person.detail

import app.pago.fieldvalidator.editTextStateFlow.EditTextStateFlow
import app.pago.rca.databinding.FragmentPersonDetailBinding
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.setUpPhoneNumber(binding: FragmentPersonDetailBinding, fragment: PersonDetailFragment) {
    // Bound for the lifetime of this scope; the cast throws for any other flow type.
    binding.phoneNumber.applyOnEditText { (fragment.personDetailViewModel.phoneNumberStateFlow as EditTextStateFlow).twoWayBind(this, this@setUpPhoneNumber) }
}
