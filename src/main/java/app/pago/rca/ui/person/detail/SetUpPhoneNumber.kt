/*
 * Keeps the phone number edit text and the view model's phone number state flow in sync, in both
 * directions.
 */
package app.pago.rca.ui.person.detail

import app.pago.rca.databinding.FragmentPersonDetailBinding
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.setUpPhoneNumber(binding: FragmentPersonDetailBinding, fragment: PersonDetailFragment) {
    // Bound for the lifetime of this scope.
    binding.phoneNumber.applyOnEditText { fragment.personDetailViewModel.phoneNumberStateFlow.twoWayBind(this, this@setUpPhoneNumber) }
}
