/*
 * Holds one nullable Int as observable state. It starts at null, changes only through
 * updateOtherPeriodValue, and is read-only to collectors.
 */
package app.pago.rca.ui.rcaOffers

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class RcaOffersSharedViewModel : ViewModel() {
    private val _otherPeriodValue = MutableStateFlow<Int?>(null)
    val otherPeriodValue: StateFlow<Int?> = _otherPeriodValue.asStateFlow()

    /**
     * Assigning a value equal to the current one emits nothing new, because StateFlow skips equal
     * values.
     */
    fun updateOtherPeriodValue(value: Int?) {
        _otherPeriodValue.value = value
    }
}
