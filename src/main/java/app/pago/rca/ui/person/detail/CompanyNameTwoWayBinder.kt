package app.pago.rca.ui.person.detail

import android.widget.EditText
import app.pago.fieldvalidator.editTextStateFlow.EditTextStateFlow
import kotlinx.coroutines.CoroutineScope

/** Two-way binder for the [PersonDetailFragment] company-name field. */
internal class CompanyNameTwoWayBinder(
    private val fragment: PersonDetailFragment,
    private val scope: CoroutineScope,
) : (EditText) -> Unit {

    /**
     * The flow must be an EditTextStateFlow at runtime, or this cast throws ClassCastException.
     */
    override fun invoke(editText: EditText) {
        (fragment.personDetailViewModel.companyNameStateFlow as EditTextStateFlow).twoWayBind(editText, scope)
    }
}
