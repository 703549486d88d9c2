/*
 * Holds the expiration date chosen on the active RCA screen and hands it back to the caller.
 * setResult picks one of two return paths based on createdWithFragmentManager. On the first path
 * it emits on setResultForChildManager. On the second it emits on setResultEvent and then
 * navigates up through the activity view model. A null date is sent as null on the first path; on
 * the second path it only navigates up, with no result.
 */
package app.pago.rca.ui.car.activeRca

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.R

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ActiveRcaViewModel(
    private val activityViewModel: PagoActivityViewModel,
    private val createdWithFragmentManager: Boolean,
    preselectedExpirationDate: Long,
) : ViewModel() {

    val expirationDate = MutableStateFlow<Long?>(null)

    /**
     * Neither shared flow replays, so a result emitted while nothing is collecting is lost.
     */
    private val _setResultEvent = MutableSharedFlow<Long>()
    val setResultEvent: SharedFlow<Long> = _setResultEvent.asSharedFlow()

    private val _setResultForChildManager = MutableSharedFlow<Long?>()
    val setResultForChildManager: SharedFlow<Long?> = _setResultForChildManager.asSharedFlow()

    /**
     * A preselected value of -1 means no date was given, so expirationDate stays null.
     */
    init {
        if(preselectedExpirationDate != -1L) {
            updateExpirationDate(preselectedExpirationDate)
        }
    }

    fun setTitle() {
        viewModelScope.launch {
            activityViewModel.setTitle(R.string.pago_active_rca_title)
        }
    }

    fun updateExpirationDate(date: Long) {
        viewModelScope.launch {
            expirationDate.emit(date)
        }
    }

    fun setResult() {
        viewModelScope.launch {
            if (!validateDate()) {
                if (createdWithFragmentManager) {
                    _setResultForChildManager.emit(null)
                } else {
                    navigateUp()
                }
                return@launch
            }

            val expDate = requireNotNull(expirationDate.value)

            if (createdWithFragmentManager) {
                _setResultForChildManager.emit(expDate)
            } else {
                // The result is emitted before navigating up. Because this flow has no buffer,
                // emit suspends until the current collectors have received it.
                _setResultEvent.emit(expDate)
                navigateUp()
            }
        }
    }

    private fun validateDate(): Boolean {
        return expirationDate.value != null
    }

    suspend fun navigateUp() {
        activityViewModel.navigateUp()
    }
}
