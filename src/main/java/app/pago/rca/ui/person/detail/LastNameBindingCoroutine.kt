/*
 * Gives the binding's lastName view to applyOnEditText with a LastNameBinder, so the scope passed
 * to invoke drives that binding.
 */
package app.pago.rca.ui.person.detail

import app.pago.rca.databinding.FragmentPersonDetailBinding
import kotlinx.coroutines.CoroutineScope

class LastNameBindingCoroutine(
    private val binding: FragmentPersonDetailBinding,
    private val fragment: PersonDetailFragment) {

    operator fun invoke(scope: CoroutineScope) {
        binding.lastName.applyOnEditText(
            LastNameBinder(fragment, scope))
    }
}
