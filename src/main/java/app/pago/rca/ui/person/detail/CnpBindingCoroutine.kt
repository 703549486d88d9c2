/*
 * Gives the binding's cnp view to applyOnEditText with a CnpBinder, so the scope passed to invoke
 * drives that binding.
 */
package app.pago.rca.ui.person.detail

import app.pago.rca.databinding.FragmentPersonDetailBinding
import kotlinx.coroutines.CoroutineScope

class CnpBindingCoroutine(
    private val binding: FragmentPersonDetailBinding,
    private val fragment: PersonDetailFragment) {

    operator fun invoke(scope: CoroutineScope) {
        binding.cnp.applyOnEditText(
            CnpBinder(fragment, scope))
    }
}
