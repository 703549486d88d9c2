/*
 * For each loaded person, stores it in model.person and then passes that stored value to
 * loadPersonDetails.
 */
package app.pago.rca.ui.person.detail

import app.pago.rca.sdkApi.models.BasePagoPerson
import kotlinx.coroutines.flow.FlowCollector

internal class LoadPersonCollector<T>(private val model: PersonDetailViewModel) :
    FlowCollector<BasePagoPerson> {
    override suspend fun emit(value: BasePagoPerson) {
        model.person = value
        model.loadPersonDetails(model.person)
        return
    }
}
