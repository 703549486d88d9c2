package app.pago.buffer.base

import androidx.lifecycle.ViewModel
import app.pago.core.sdkApi.PagoDynamicErrorAction

/**
 * Subclasses override handleDynamicErrorIntroAction to react to dynamic error actions.
 */
abstract class BaseViewModel : ViewModel() {

    /**
     * Does nothing by default; subclasses may override it.
     */
    open fun handleDynamicErrorIntroAction(action: PagoDynamicErrorAction) {}
}
