/*
 * Passes an EditText and the scope given at construction to twoWayBind on the view model's
 * lastNameStateFlow.
 */
package app.pago.rca.ui.person.detail

import android.widget.EditText
import kotlinx.coroutines.CoroutineScope

class LastNameBinder(
    private val fragment: PersonDetailFragment,
    private val scope: CoroutineScope)
    : (EditText) -> Unit {

    override fun invoke(it : EditText) {
        fragment.personDetailViewModel.lastNameStateFlow.twoWayBind(it, scope)
    }
}
