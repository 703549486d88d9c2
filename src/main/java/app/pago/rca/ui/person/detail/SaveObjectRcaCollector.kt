/*
 * Routes each save result to the view model: errors go to handlePagoError, loading toggles
 * showLoading or hideLoading, and success publishes the person and navigates up.
 */
package app.pago.rca.ui.person.detail

import app.pago.core.sdkApi.PagoResult
import app.pago.rca.sdkApi.models.BasePagoPerson
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

internal class SaveObjectRcaCollector<T>(private val model: PersonDetailViewModel) :
    FlowCollector<PagoResult<BasePagoPerson>> {
    override suspend fun emit(value: PagoResult<BasePagoPerson>) {
        if (value is PagoResult.Error) {
            model.activityViewModel.handlePagoError(value.error)
            return
        }
        if (value is PagoResult.Loading) {
            if (value.isLoading) model.activityViewModel.showLoading()
            else model.activityViewModel.hideLoading()
            return
        }
        // emit is a suspend call, so navigateUp runs only after _gotNewItem accepts the person;
        // any other PagoResult subtype is ignored.
        if (value is PagoResult.Success) {
            val result = value.data
            // Newly saved persons get a local id when the backend returns none
            if (result.uuid == null) result.uuid = UUID.randomUUID().toString()
            model._gotNewItem.emit(result)
            model.activityViewModel.navigateUp()
            return
        }
    }
}
