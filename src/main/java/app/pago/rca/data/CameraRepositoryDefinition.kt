/*
 * Builds a CameraRepository from two OCR listeners, one for persons and one for cars, and runs its
 * work on Dispatchers.IO.
 */
package app.pago.rca.data

import app.pago.rca.data.repository.CameraRepository
import app.pago.rca.sdkApi.listeners.PagoOcrListener
import app.pago.rca.sdkApi.models.BasePagoCar
import app.pago.rca.sdkApi.models.BasePagoPerson
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

//This object contains the parameters to provide an implementation of the CameraRepository
internal object CameraRepositoryDefinition : Definition<CameraRepository> {
    /**
     * Generic type arguments are erased at runtime, so both listeners share one class and only
     * their qualifier names tell them apart.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CameraRepository {
        // The strings "personOcr" and "carOcr" must match the qualifiers used when the listeners
        // were registered, or the lookup fails.
        return CameraRepository(
            personOcrProvider = scope.get<PagoOcrListener<BasePagoPerson>>(named("personOcr")),
            carOcrProvider = scope.get<PagoOcrListener<BasePagoCar>>(named("carOcr")),
            dispatcher = Dispatchers.IO,
        )
    }
}
