package app.pago.rca.ui.person.detail

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class ShouldShowSelectEntityCollector(private val fragment : PersonDetailFragment)
    : FlowCollector<Boolean>  {

    // Hides the person type selector when entity selection is not offered
    override suspend fun emit(shouldShow: Boolean) {
        // A true value never restores visibility, so once the selector is hidden it stays gone.
        if (!shouldShow) {
            fragment.binding.personTypeView.visibility = View.GONE
        }
    }
}
