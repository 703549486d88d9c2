/*
 * Holds a leasing intro dialog's agreement and subtitle state, and turns the primary button tap
 * into one of two close events. Agreement starts true, so a tap with no checkbox interaction
 * closes with a result. The close flows are shared flows with no replay, so a tap is lost unless a
 * collector is active.
 */
package app.pago.rca.ui.car.leasingCarIntro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class LeasingCarDialogViewModel : ViewModel() {

    private val _isIntroAgreed = MutableStateFlow(true)
    val isIntroAgreed: StateFlow<Boolean> = _isIntroAgreed.asStateFlow()

    private val _shouldShowSubtitle = MutableStateFlow(false)
    /**
     * Filtering drops false values, including the initial one, so collectors only ever receive
     * true.
     */
    val shouldShowSubtitle: Flow<Boolean> = _shouldShowSubtitle.asStateFlow().filter { it }

    private val _closeDialogWithResult = MutableSharedFlow<Unit>()
    val closeDialogWithResult: SharedFlow<Unit> = _closeDialogWithResult.asSharedFlow()

    private val _closeDialog = MutableSharedFlow<Unit>()
    val closeDialog: SharedFlow<Unit> = _closeDialog.asSharedFlow()

    fun handleLeasingInfoSubtitle(hasSubtitle: Boolean?) {
        viewModelScope.launch {
            if(hasSubtitle != null) {
                _shouldShowSubtitle.emit(value = hasSubtitle)
            }
        }
    }

    /**
     * A call with isChecked false changes nothing; only checked calls set agreement to
     * checkboxTruth.
     */
    fun handleCheckBoxTruth(isChecked: Boolean, checkboxTruth: Boolean) {
        if (isChecked) {
            viewModelScope.launch {
                _isIntroAgreed.emit(value = checkboxTruth)
            }
        }
    }

    fun handlePrimaryBtnTap() {
        viewModelScope.launch {
            if (isIntroAgreed.value) {
                _closeDialogWithResult.emit(Unit)
            } else {
                _closeDialog.emit(Unit)
            }
        }
    }
}
