/*
 * Callable that takes an EditText and two-way binds the fragment view model's company-name state
 * flow to it.
 */
package app.pago.rca.ui.person.detail

import android.widget.EditText
import kotlinx.coroutines.CoroutineScope

/** Two-way binder for the [PersonDetailFragment] company-name field. */
internal class CompanyNameTwoWayBinder(
    private val fragment: PersonDetailFragment,
    private val scope: CoroutineScope,
) : (EditText) -> Unit {

    override fun invoke(editText: EditText) {
        // Uses the scope given at construction, not one from the fragment.
        fragment.personDetailViewModel.companyNameStateFlow.twoWayBind(editText, scope)
    }
}
