package app.pago.rca.ui.person.detail

import app.pago.rca.databinding.FragmentPersonDetailBinding
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.setUpCompanyName(binding: FragmentPersonDetailBinding, fragment: PersonDetailFragment) {
    // The binding lasts as long as this scope.
    binding.companyName.applyOnEditText { fragment.personDetailViewModel.companyNameStateFlow.twoWayBind(this, this@setUpCompanyName) }
}
